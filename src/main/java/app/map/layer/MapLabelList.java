package app.map.layer;

import com.google.gson.reflect.TypeToken;
import com.robot.appa.robot.bean.MapLabel;

import java.util.List;

/**
 * 用于Gson将json字符串解析为MapLabel集合的TypeToken
 */
public final class MapLabelList extends TypeToken<List<MapLabel>> {
}
