/*
 * Shows one cleaning report, passed in the fragment arguments, on a detail screen: it copies the
 * report's fields into labels, progress rings and tinted legends, and loads the map image into a
 * frame. onCreateView inflates the layout once and keeps it. onViewCreated binds every view and
 * starts two background fetches keyed by the robot SN. onActivityCreated, which runs after that,
 * observes the view model's LiveData and stores successful results in exportUrl and reportFileUrl.
 * The tv_electric and tv_water tap dialogs read those two strings at the moment they open.
 */
package com.robot.appa.project.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import com.robot.appa.R
import com.robot.appa.network.http.net.DataState
import com.robot.appa.notices.bean.CleanReport
import com.robot.appa.notices.view.PreviewPathActivity
import com.robot.appa.project.viewmodel.CleanReportViewModel
import com.robot.appa.project.viewmodel.CleanReportViewModelFactory
import com.robot.appa.widget.CircleProgress
import com.robot.appa.widget.MarqueeTextView
import app.controller.CommonDialog
import app.chart.AppConfig
import app.project.listener.CancelCallback
import app.project.listener.DismissCallback
import app.project.listener.MapImageLoader
import app.project.listener.ShareReportClickListener
import app.project.repository.ReportRepository
import app.util.DateUtils
import app.util.DialogClickListener
import app.util.FastClickGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import java.text.DateFormat

class CleanReportDetailFragment : Fragment() {
    /**
     * The factory is handed whatever ReportRepository.companion.getInstance() returns, and the
     * view model is scoped to this fragment.
     */
    private val viewModel: CleanReportViewModel by viewModels {
        CleanReportViewModelFactory(ReportRepository.companion.getInstance())
    }
    /**
     * Callers must put a CleanReport under "clean_report". The cast fails when the argument is
     * missing, and the first access to report comes in onViewCreated.
     */
    val report by lazy { arguments?.getParcelable<CleanReport>("clean_report") as CleanReport }
    /**
     * Holds the inflated layout so a later onCreateView returns the same views. onViewCreated then
     * binds them again.
     */
    private var contentView: View? = null
    /**
     * Stays empty until reportListState reports success. Before that, the tv_electric dialog opens
     * with an empty message.
     */
    private var exportUrl = ""
    /**
     * Filled from reportStatusState and shown by the tv_water dialog. It is empty until a
     * successful result arrives.
     */
    private var reportFileUrl = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // LiveData hands the current value to a new observer. A result posted by the fetches
        // started in onViewCreated is therefore still received, even though those fetches begin
        // before this registration. Non-success states are ignored and keep the previous string.
        // Null data becomes "".
        viewModel.reportStatusState.observe(viewLifecycleOwner, Observer {
            if (it.dataState == DataState.STATE_SUCCESS) {
                reportFileUrl = (it.data as String?).orEmpty()
            }
        })

        // Same pattern as above: a successful reportListState result is stored as exportUrl, and
        // other states leave it unchanged.
        viewModel.reportListState.observe(viewLifecycleOwner, Observer {
            if (it.dataState == DataState.STATE_SUCCESS) {
                exportUrl = (it.data as String?).orEmpty()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuses the cached view when there is one. Otherwise it inflates without attaching,
        // because the fragment manager adds the returned view itself.
        return contentView ?: inflater.inflate(
            R.layout.fragment_report_detail, container, false
        ).also {
            contentView = it
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            // Pops this destination off the navigation back stack.
            Navigation.findNavController(it).navigateUp()
        }
        requireView().findViewById<ImageView>(R.id.iv_map).setOnClickListener {
            // When FastClickGuard.isFastClick() returns true, the tap is dropped and no preview
            // activity starts.
            if (FastClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            val intent = Intent(requireActivity(), PreviewPathActivity::class.java)
            // The preview gets reportImgUrl, or mapUrl when that is null or empty. The frame
            // loader below uses the same choice.
            intent.putExtra(
                "map_path",
                if (report.reportImgUrl.isNullOrEmpty()) report.mapUrl else report.reportImgUrl
            )
            startActivity(intent)
        }

        report.id
        report.reportImgUrl

        // Opens a dialog that a touch outside cannot close, showing exportUrl as last stored. Its
        // listener wraps a DismissCallback, while the tv_water dialog below wraps a CancelCallback
        // and otherwise matches.
        requireView().findViewById<TextView>(R.id.tv_electric).setOnClickListener {
            val context = requireContext()
            val title = getString(R.string.dialog_tip)
            val content = exportUrl
            val cancelText = getString(R.string.dialog_cancel)
            val confirmText = getString(R.string.dialog_confirm)
            val clickListener = DialogClickListener(DismissCallback())
            val dialog = CommonDialog(context, R.style.DialogStyle)
            dialog.titleView?.text = title
            dialog.setCanceledOnTouchOutside(false)
            dialog.messageView?.text = content
            dialog.positiveButton?.text = cancelText
            dialog.negativeButton?.text = confirmText
            dialog.listener = clickListener
            dialog.show()
        }

        // Same dialog as tv_electric, but the message is reportFileUrl.
        requireView().findViewById<TextView>(R.id.tv_water).setOnClickListener {
            val context = requireContext()
            val title = getString(R.string.dialog_tip)
            val content = reportFileUrl
            val cancelText = getString(R.string.dialog_cancel)
            val confirmText = getString(R.string.dialog_confirm)
            val clickListener = DialogClickListener(CancelCallback())
            val dialog = CommonDialog(context, R.style.DialogStyle)
            dialog.titleView?.text = title
            dialog.setCanceledOnTouchOutside(false)
            dialog.messageView?.text = content
            dialog.positiveButton?.text = cancelText
            dialog.negativeButton?.text = confirmText
            dialog.listener = clickListener
            dialog.show()
        }

        // Both fetches run on Dispatchers.IO inside viewModelScope, so they run alongside each
        // other and can outlive this view. Their results reach the fragment only through the
        // observers registered in onActivityCreated.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchReportStatus(report.robotSn)
        }
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.fetchReportFile(report.robotSn)
        }

        // post queues MapImageLoader on fl_map's message queue, so it runs on the UI thread after
        // this method returns rather than inline.
        requireView().findViewById<FrameLayout>(R.id.fl_map)
            .post(MapImageLoader(this, if (report.reportImgUrl.isNullOrEmpty()) report.mapUrl else report.reportImgUrl))
        // 任务名称
        requireView().findViewById<TextView>(R.id.tv_report_name).apply {
            text = report.taskName
        }
        // Sets tv_end_time from updateTime. When endTime is present, the block further down
        // overwrites it. English uses the short date-time format, and any other language uses the
        // month-day format.
        var completeTime = DateUtils.helper.parseToMillis(report.updateTime)
        requireView().findViewById<TextView>(R.id.tv_end_time).apply {
           text =  DateUtils.helper.formatMillis(completeTime, if (AppConfig.language == "en") {
                DateUtils.helper.getShortDateTimeFormat()
            } else {
                DateUtils.helper.getMonthDayTimeFormat()
            })
        }
        // 清扫面积
        requireView().findViewById<TextView>(R.id.tv_clean_area).apply {
            // The stored area is divided by 10000 and rounded. For example, 123456 becomes
            // 12.3456, which rounds to 12, and the clean_area pattern receives " 12㎡".
            text =  String.format(getString(R.string.clean_area), " ${(report.actualArea/10000f).roundToInt()}㎡")
        }
        // 清扫效率
        requireView().findViewById<TextView>(R.id.tv_total_time).apply {
            // Same scaling as the area: 25000 becomes 2.5, which roundToInt rounds to 3.
            text =  (report.cleanEfficiency/10000f).roundToInt().toString()
        }
        // 补给次数
        requireView().findViewById<TextView>(R.id.tv_total_area).apply {
            text =  "${report.supplyTimes}"
        }
        // 消耗电量
        requireView().findViewById<TextView>(R.id.tv_spent_electric).apply {
            text =  "${report.electCharge}"
        }
        // 消耗水量
        requireView().findViewById<TextView>(R.id.tv_today_area).apply {
            text =   "${report.spentWater}"
        }
        // 避障次数
        requireView().findViewById<TextView>(R.id.tv_car_count).apply {
            text =   "${report.avoidTime}"
        }
        // 减速带
        requireView().findViewById<TextView>(R.id.tv_bump_count).apply {
            text =   "${report.speedBumpsTimes}"
        }
        // 开始时间
        val startTime = DateUtils.helper.parseToMillis(report.startTime)

        requireView().findViewById<TextView>(R.id.tv_start_time).apply {
            text = DateUtils.helper.formatMillis(startTime, if (AppConfig.language == "en") {
              DateUtils.helper.getShortDateTimeFormat()
            } else {
                DateUtils.helper.getMonthDayTimeFormat()
            })
        }
        // 结束时间
        val endTimeStr = report.endTime
        // Only a non-empty endTime overrides the update-time text and recolours the progress ring.
        // Otherwise the ring keeps its default colour.
        if (!endTimeStr.isNullOrEmpty()) {
            val endTime = DateUtils.helper.parseToMillis(endTimeStr)
            requireView().findViewById<TextView>(R.id.tv_end_time).apply {
               text =  DateUtils.helper.formatMillis(endTime, if (AppConfig.language == "en") {
                  DateUtils.helper.getShortDateTimeFormat()
                } else {
                    DateUtils.helper.getMonthDayTimeFormat()
                })
            }
            requireView().findViewById<CircleProgress>(R.id.cp_task_progress)
                .setProgressColor(ContextCompat.getColor(requireContext(), R.color.color_FF5F58))
        }
        // 覆盖率
        requireView().findViewById<CircleProgress>(R.id.cp_cover_rate).setProgress(
            report.cleanCoverage
        )
        // 完成率
        requireView().findViewById<CircleProgress>(R.id.cp_task_progress)
            .setProgress(report.taskProgress)
        // 运行时间
        var runTime = (DateUtils.helper.parseToMillis(report.updateTime) - DateUtils.helper.parseToMillis(report.startTime)) / 1000
        requireView().findViewById<TextView>(R.id.tv_run_time).apply {
            if (runTime < 60) {
                // 秒为单位转为分钟
                val min = 0
                text = getString(R.string.minute).format("$min")
            } else if (60 <= runTime && 3599 >= runTime) {
                val min = runTime / 60
               text =  getString(R.string.minute).format("$min")
            } else {
                val hour = (runTime / 60) / 60
                val sb = StringBuilder()
                sb.append(
                    getString(R.string.hour).format("$hour")
                )
                sb.append(" ")
                // Reduces runTime in place to the seconds left after the full hours.
                runTime -= hour * 60 * 60
                val minute = runTime / 60
                if (minute > 0) {
                    sb.append(
                        getString(R.string.minute).format("$minute")
                    )
                }
               text =  "$sb"
            }
        }
        // 分享
        requireView().findViewById<ImageView>(R.id.iv_share).setOnClickListener(ShareReportClickListener(this))
        // 机器人名称
        requireView().findViewById<TextView>(R.id.tv_robot_name).apply {
            text =  report.robotName
        }
        // 机器人SN
        requireView().findViewById<TextView>(R.id.tv_robot_sn).apply {
            text =  report.robotSn
        }
        // 机器人型号
        requireView().findViewById<TextView>(R.id.tv_robot_num).apply {
            text =  report.modelNum
        }
        // 项目名称
        requireView().findViewById<TextView>(R.id.tv_project_name)
            .apply { text = report.projectName }
        // 规划路径
        with(requireView().findViewById<TextView>(R.id.tv_plan_cpp)) {
            // compoundDrawables[0] is the start (left) drawable and may be null. The hex value has
            // no leading '#', and C65E6A is used when planCppColor is null. Color.parseColor
            // throws on a string it cannot parse.
            val colorDrawable = compoundDrawables[0]
            colorDrawable?.apply { setTint(Color.parseColor("#${report.planCppColor ?: "C65E6A"}")) }
        }

        // 执行路径
        with(requireView().findViewById<TextView>(R.id.tv_clean_cpp)) {
            // Same tinting as the planned-path legend, with 95E3FC as the fallback.
            val colorDrawable = compoundDrawables[0]
            colorDrawable?.apply { setTint(Color.parseColor("#${report.cleanCppColor ?: "95E3FC"}")) }
        }
        // 计划名称
        requireView().findViewById<MarqueeTextView>(R.id.tv_plan_name)
            .apply { text = report.taskName }
        // 选择地图
        requireView().findViewById<MarqueeTextView>(R.id.tv_map_name)
            .apply {
                // Keeps only the text before the first '-', so "A-B-C" shows "A".
                if (report.mapName.contains("-")) {
                    text = report.mapName.split("-")[0]
                } else {
                    text = report.mapName
                }
            }
        // 作业场景
        requireView().findViewById<TextView>(R.id.tv_map_scene)
            .apply {
                // mapType 1 and 2 have their own labels, and every other value falls back to the
                // general scene.
                text =
                    if (report.mapType == 1) getString(R.string.str_Map_Scene_Cleaning) else if (report.mapType == 2) getText(
                        R.string.str_Map_Scene_Carwash
                    ) else getText(
                        R.string.str_Map_Scene_General
                    )
            }
        // 任务类型
        requireView().findViewById<TextView>(R.id.tv_task_type)
            .apply {
                // Only codes 1 to 6 set a label. Other codes keep whatever text the view already
                // holds. Code 3 reuses the carwash scene string.
                when (report.taskType) {
                    1 -> {
                        text = getString(R.string.str_fixed_point)
                    }
                    2 -> {
                        text = getString(R.string.str_Scene_Strong)
                    }
                    3 -> {
                        text = getString(R.string.str_Map_Scene_Carwash)
                    }
                    4 -> {
                        text = getString(R.string.str_loop_path)
                    }
                    5 -> {
                        text = getString(R.string.str_cycle_path_forward_reverse)
                    }
                    6 -> {
                        text = getString(R.string.str_custom_site)
                    }
                }
            }
        // 操作人
        requireView().findViewById<MarqueeTextView>(R.id.tv_op_name).apply { 
            // The replacements run in sequence. The "CS:" prefix is removed in every language, and
            // the listed Chinese labels are swapped for English words only when the language is
            // "en".
            if (AppConfig.language == "en") {
                text =report.opUser.replace("CS:", "").replace("本地用户", "Local User").replace("远程", "Remote").replace("排班", "Scheduled").replace("本地排版", "Scheduled")
            } else {
                text =report.opUser.replace("CS:", "")
            }
        }
        // 执行方式
        val wayNames = StringBuilder()
        // opType is checked for substrings, so "13" yields the ordinary and wait labels joined by
        // a comma, in the fixed order 1, 2, 3. If none match, the label is empty.
        if (report.opType.contains("1")) {
            wayNames.append(getString(R.string.str_task_ordinary))
        }
        if (report.opType.contains("2")) {
            if (wayNames.isNotEmpty()) {
                wayNames.append(",")
            }
            wayNames.append(getString(R.string.str_plan))
        }
        if (report.opType.contains("3")) {
            if (wayNames.isNotEmpty()) {
                wayNames.append(",")
            }
            wayNames.append(getString(R.string.str_wait))
        }
        requireView().findViewById<TextView>(R.id.tv_way_name).apply {
            text = "$wayNames"
        }
        // 启动时间
        val startOpTime = DateUtils.helper.parseToMillis(report.startTime)
        requireView().findViewById<TextView>(R.id.tv_op_start_time).apply {
            // These operation times always use the full date-time format, whatever the language.
            text = DateUtils.helper.formatMillis(startOpTime, DateUtils.fullDateTimeFormat.value as DateFormat)
        }
        // 结束时间
        val endOpTime = if (!report.endTime.isNullOrEmpty()) report.endTime ?: "" else report.updateTime
        requireView().findViewById<TextView>(R.id.tv_op_end_time).apply {
            text = DateUtils.helper.formatMillis(DateUtils.helper.parseToMillis(endOpTime), DateUtils.fullDateTimeFormat.value as DateFormat)
        }
        // 生成时间
        val updateTime = DateUtils.helper.parseToMillis(report.updateTime)
        requireView().findViewById<TextView>(R.id.tv_generate_time).apply {
            text = DateUtils.helper.formatMillis(updateTime, DateUtils.fullDateTimeFormat.value as DateFormat)
        }
        // 规划面积
        requireView().findViewById<TextView>(R.id.tv_target_area).apply {
            // Target, actual and effective areas all use the divide-by-10000-and-round rule from
            // the area label above.
            text =  "${(report.targetArea/10000f).roundToInt()}㎡"
        }
        // 实际面积
        requireView().findViewById<TextView>(R.id.tv_actual_area).apply {
            text =  "${(report.actualArea/10000f).roundToInt()}㎡"
        }
        // 有效面积
        requireView().findViewById<TextView>(R.id.tv_effective_area).apply {
            text =  "${(report.effectArea/10000f).roundToInt()}㎡"
        }
        // 清扫覆盖率
        requireView().findViewById<TextView>(R.id.tv_clean_cover_rate).apply {
            // cleanCoverage is shown as-is with a percent sign. It is the same value that drives
            // cp_cover_rate.
            text =  "${report.cleanCoverage}%"
        }
        // 任务运行时间
        val taskRunSecondTime = report.taskSpentTime
        requireView().findViewById<TextView>(R.id.tv_task_run_time).apply {
            if (taskRunSecondTime < 60) {
                // 秒为单位转为分钟
                val min = 0
               text =  getString(R.string.minute).format("$min")
            } else if (60 <= taskRunSecondTime && 3599 >= taskRunSecondTime) {
                val min = taskRunSecondTime / 60
                text = getString(R.string.minute).format("$min")
            } else {
                val hour = (taskRunSecondTime / 60) / 60
                val sb = StringBuilder()
                sb.append(
                    getString(R.string.hour).format("$hour")
                )
                sb.append(" ")
                // The remainder after full hours, in whole minutes. It is dropped from the text
                // when zero.
                val minute = (taskRunSecondTime - hour * 60 * 60) / 60
                if (minute > 0) {
                    sb.append(
                        getString(R.string.minute).format("$minute")
                    )
                }
               text =  "$sb"
            }
        }
        // 清扫时间
        val cleanSpentRunTime = report.cleanSpentTime
        requireView().findViewById<TextView>(R.id.tv_clean_time).apply {
            if (cleanSpentRunTime < 60) {
                // 秒为单位转为分钟
                val min = 0
                text = getString(R.string.minute).format("$min")
            } else if (60 <= cleanSpentRunTime && 3599 >= cleanSpentRunTime) {
                val min = cleanSpentRunTime / 60
                text = getString(R.string.minute).format("$min")
            } else {
                val hour = (cleanSpentRunTime / 60) / 60
                val sb = StringBuilder()
                sb.append(
                    getString(R.string.hour).format("$hour")
                )
                sb.append(" ")
                val minute = (cleanSpentRunTime - hour * 60 * 60) / 60
                if (minute > 0) {
                    sb.append(
                        getString(R.string.minute).format("$minute")
                    )
                }
                text =  "$sb"
            }
        }
        // 中断次数
        requireView().findViewById<TextView>(R.id.tv_task_break_count).apply {
            text =  "${report.breakTime}"
        }
        // 补给次数
        requireView().findViewById<TextView>(R.id.tv_task_supply_count).apply {
            text =  "${report.supplyTimes}"
        }
        // 消耗电量
        requireView().findViewById<TextView>(R.id.tv_task_spent_electric).apply {
            // The electricity value is followed by the str_kwh text, and the water value below by
            // a literal "L".
            text =  "${report.electCharge}${getString(R.string.str_kwh)}"
        }
        // 消耗水量
        requireView().findViewById<TextView>(R.id.tv_task_spent_water).apply {
            text =  "${report.spentWater}L"
        }

        // 避障次数
        requireView().findViewById<TextView>(R.id.tv_task_car_count).apply {
            text =  "${report.avoidTime}"
        }
        // 减速带
        requireView().findViewById<TextView>(R.id.tv_task_bump_count).apply {
            text =  "${report.speedBumpsTimes}"
        }
// For this exact model number, the two water labels are replaced with "_". This must stay after
// the code that binds them, or those bindings would overwrite the placeholder.
if (report.modelNum == "TN110BT85AMR样机"){
    requireView().findViewById<TextView>(R.id.tv_today_area).apply {
        text = "_"
    }
    requireView().findViewById<TextView>(R.id.tv_task_spent_water).apply {
        text = "_"
    }
}
    }
}
