/*
 * Keeps one list of map points per integer key in pathPoints and asks the host map view to redraw
 * when lists change. Points arrive in bulk through setPathPoints, one at a time through addPoint,
 * or from a comma-separated string through parsePath. clearPaths empties the map. The constructor
 * sets up paint2 as an anti-aliased, light-blue, round-capped stroke with rounded corners.
 */
package app.map.layer;

import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;

import app.base.MapLabelPainter;

import com.robot.appa.robot.bean.MapInfo;
import com.robot.appa.robot.bean.RealTimePath;
import com.robot.appa.widget.subscaleview.MapView3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 提供实时运动轨迹的绘制
 */
public final class RealTimePathOverlay extends MapLabelPainter {
    public final MapView3 mapView2;

    public MapInfo mapInfo;

    public float strokeWidth = 19F;
    public final Paint paint2 = new Paint();


    /**
     * In addPoint and parsePath the key is a robot id, but in setPathPoints it is the list index,
     * so both kinds of key share one map.
     */
    public HashMap<Integer, List<PointF>> pathPoints=new HashMap<>();

    public RealTimePathOverlay(MapView3 mapView){
        super(mapView);

        Intrinsics.checkParameterIsNotNull(mapView, "mapView");
        mapView2=mapView;

        paint2.setAntiAlias(true);
        paint2.setDither(true);
        paint2.setColor(Color.parseColor("#95E3FC"));
        paint2.setStyle(Paint.Style.STROKE);
        // Rounds the joins with an 8-pixel radius, so a line through dense samples bends smoothly
        // instead of showing sharp corners.
        paint2.setPathEffect(new CornerPathEffect(8));
        paint2.setStrokeCap(Paint.Cap.ROUND);
    }

    public final void setPathPoints(List<? extends List<PointF>> pathPoints){
        // Null or empty input returns at once, leaving the existing paths and the view unchanged.
        if(pathPoints==null ||pathPoints.isEmpty()){
            return;
        }
        for (int i = 0, size=pathPoints.size(); i < size; i++) {
            // Replaces the list at key i. Keys at or beyond the new list's size keep their old
            // paths.
            this.pathPoints.put(i, pathPoints.get(i));
            mapView2.invalidate();
        }
    }

    /**
     * 添加一个运动点到列表
     */
    public final void addPoint(int  robotId, float x, float y) {
        // Creates the list on the robot's first point. This method never invalidates the view, so
        // the new point appears only after the next redraw.
        if (pathPoints.get(robotId) == null) {
            List<PointF> pointFS = new ArrayList<>();
            pointFS.add(new PointF(x, y));
            pathPoints.put(robotId, pointFS);
        } else {
            List<PointF> pointFS = pathPoints.get(robotId);
            if (pointFS != null) {
                pointFS.add(new PointF(x, y));
            }
        }
    }

    public final void clearPaths(){
        if(!pathPoints.isEmpty()){
            pathPoints.clear();
            mapView2.invalidate();
        }
    }

    public final void parsePath(RealTimePath realTimeCleanPath){
        Intrinsics.checkParameterIsNotNull(realTimeCleanPath, "realTimeCleanPath");
        try{
            // Example: "a#1.5#2.0#7,b#3#4#7" gives two entries that add (1.5, 2.0) and then (3, 4)
            // to robot 7's list. The first field of each entry is not read.
            List<String> paths=StringsKt.split(realTimeCleanPath.getPathData(), new String[]{","}, false, 0);
            if(!paths.isEmpty()){ // 需要实时更新的地图路线
                for(String path:paths) {
                    List<String> temps = StringsKt.split(path, new String[] {"#"}, false, 0);
                    // Entries with fewer than four fields are skipped silently, and fields after
                    // the fourth are ignored.
                    if (!temps.isEmpty() && temps.size() >= 4) {
                        String msg = "cppPath->" + temps;
                        PointF pointF = new PointF(Float.parseFloat(temps.get(1)), Float.parseFloat(temps.get(2)));

                        int robotId =Integer.parseInt(temps.get(3));

                        if (pathPoints.get(robotId) == null) {
                            List<PointF> pointFS = new ArrayList<>();
                            pointFS.add(pointF);
                            pathPoints.put(robotId, pointFS);
                        } else {
                            List<PointF> pointFS = pathPoints.get(robotId);
                            if (pointFS != null) {
                                pointFS.add(pointF);
                            }
                        }
                    }
                }
                // One redraw after all entries, made even if no entry was valid.
                mapView2.invalidate();
            }
        }
        catch (Exception exception){
            // A non-numeric field stops the rest of the string. Points added before it stay in the
            // map, but this call makes no redraw.
            exception.printStackTrace();
        }
    }
}
