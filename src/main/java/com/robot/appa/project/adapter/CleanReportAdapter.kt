/*
 * Binds each CleanReport to a clean_report_item row. It fills in the task, status, area, robot,
 * start and end times, an unread dot, a progress ring, a report image and a cleaning duration.
 * Time strings are turned into millis through DateUtils.helper and formatted according to
 * AppConfig.language. bindItem changes the bound item's updateTime and startTime, setting their
 * seconds to 00 before working out the duration, so the adapter's list data is altered by binding.
 * The image is loaded only after its container has been laid out, so Glide can size it to the
 * container.
 */
package com.robot.appa.project.adapter

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.chart.AppConfig
import app.util.DateUtils
import com.bumptech.glide.Glide
import com.robot.appa.R
import com.robot.appa.common.recyclerview.CommonViewHolder
import com.robot.appa.notices.bean.CleanReport
import com.robot.appa.widget.RoundProgressBar
import java.text.DateFormat
import kotlin.math.roundToInt
import unnamed.CommonRecyclerViewAdapter

class CleanReportAdapter(context: Context, messages: MutableList<CleanReport>) :
    CommonRecyclerViewAdapter<CleanReport>(context, R.layout.clean_report_item, messages) {
    /**
     * Kept for resource strings, colors and drawables, and as the Glide context.
     */
    private val context3: Context = context

    override fun bindItem(holder: CommonViewHolder, messagePush: CleanReport, position: Int) {
        val startMillis = DateUtils.helper.parseToMillis(messagePush.startTime)
        val taskTitleTs = DateUtils.helper.parseToMillis(messagePush.updateTime)
        // The description shows updateTime as a time relative to now.
        holder.setTextById(R.id.mTextReportDesc, DateUtils.helper.formatRelativeTime(DateUtils.helper.parseToMillis(messagePush.updateTime)))

        holder.setTextById(R.id.mTextReportTitle, messagePush.taskName)
        holder.setTextById(R.id.mTextTaskStatus, messagePush.taskStatusName ?: "")
        // actualArea is divided by 10000 and rounded, e.g. 125000 gives 12.5, which rounds to 13
        // and is shown as " 13㎡" in the clean_area format.
        val cleanArea = String.format(context3.getString(R.string.clean_area), " " + (messagePush.actualArea / 10000f).roundToInt() + '㎡')
        holder.setTextById(R.id.mTextCleanArea, cleanArea)
        holder.setTextById(R.id.mTextRobotName, messagePush.robotName)
        holder.setTextById(R.id.mTxtRobotSn, messagePush.robotSn)

        //清理时间
        val dateTimeFormatter: DateFormat
        // "en" uses the short date-time format and any other language uses month-day-time; the
        // chosen format is also used for mTextDateTime.
        if (AppConfig.language == "en") {
            holder.setTextById(
                R.id.mTextStartTime,
                DateUtils.helper.formatMillis(startMillis, DateUtils.helper.getShortDateTimeFormat())
            )
            dateTimeFormatter = DateUtils.helper.getShortDateTimeFormat()
        } else {
            holder.setTextById(
                R.id.mTextStartTime,
                DateUtils.helper.formatMillis(startMillis, DateUtils.helper.getMonthDayTimeFormat())
            )
            dateTimeFormatter = DateUtils.helper.getMonthDayTimeFormat()
        }


        //日期
        holder.setTextById(R.id.mTextDateTime, DateUtils.helper.formatMillis(taskTitleTs, dateTimeFormatter))


        //是否已读
        val mTextReportDesc = holder.findView<TextView>(R.id.mTextReportTitle)
        // Both branches set the drawable so that a recycled row never keeps a dot from an earlier
        // item.
        if (messagePush.readStatus == 0) {//0未读，1已读
            val drawable =
                ContextCompat.getDrawable(context3, R.drawable.dot_view)
            mTextReportDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        } else {
            mTextReportDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }

        // 获取报告图片，没有则用地图
        val reportImgUrl = messagePush.reportImgUrl
        // A null or empty reportImgUrl falls back to mapUrl, which is passed to Glide even if it
        // is null.
        val finalUrl = when{
            reportImgUrl != null && !reportImgUrl.isEmpty() -> {
                messagePush.reportImgUrl
            }
            else -> {
                messagePush.mapUrl
            }
        }
        loadReportImage(holder,finalUrl)
        var mTextTaskStatus = holder.findView<TextView>(R.id.mTextTaskStatus)

        val finishTime = messagePush.endTime
        val roundProgressBar = holder.findView<RoundProgressBar>(R.id.mProgressTImeRate)
        // When endTime is present, mTextDateTime is overwritten with the end time and the status
        // uses common_font_color_1; otherwise the updateTime text stays and common_font_color_2 is
        // used.
        val textColorInt = when {
            !finishTime.isNullOrEmpty() -> {
                val endTime = DateUtils.helper.parseToMillis(finishTime)
                var dateFormatter = if (AppConfig.language == "en") {
                    DateUtils.helper.getShortDateTimeFormat()
                } else {
                    DateUtils.helper.getMonthDayTimeFormat()
                }
                holder.setTextById(R.id.mTextDateTime, DateUtils.helper.formatMillis(endTime, dateFormatter))
                R.color.common_font_color_1
            }
            else -> {
                R.color.common_font_color_2
            }
        }
        mTextTaskStatus.setTextColor(ContextCompat.getColor(context3, textColorInt))

        roundProgressBar.setProgress(messagePush.taskProgress)

        val mTextCleanTime = holder.findView<TextView>(R.id.mTextCleanTime)
        var cleanTimeStr = ""

        // 秒数置为 00
        if (messagePush.updateTime.contains(":")){
            // The last two characters are replaced with "00", e.g. "10:15:42" becomes "10:15:00",
            // so the duration counts whole minutes; this writes back into the item.
            messagePush.updateTime=  messagePush.updateTime.replaceRange(messagePush.updateTime.length-2,messagePush.updateTime.length,"00")
        }
        if (messagePush.startTime.contains(":")){
            messagePush.startTime=  messagePush.startTime.replaceRange(messagePush.startTime.length-2,messagePush.startTime.length,"00")
        }
        // Elapsed seconds from start to update, both truncated to the minute.
        val second =
            (DateUtils.helper.parseToMillis(messagePush.updateTime) - DateUtils.helper.parseToMillis(messagePush.startTime)) / 1000////完成时间-开始时间

        // Anything under 60 seconds, including a negative difference, shows as 0 minutes.
        if (second < 60) {

            cleanTimeStr = String.format(
                context3.getString(R.string.minute),
                "0"
            ) // 0分
        } else {
            // Integer division drops leftover seconds, e.g. 150 s gives 2 minutes.
            if (60 <= second && second <= 3599) {
                val minute = second / 60
                cleanTimeStr =
                    String.format(
                        context3.getString(R.string.minute),
                        minute.toString(),
                    ) // 2分钟
            } else {
                //大于一个小时
                val hour = second / 60 / 60
                // E.g. 5430 s gives hour 1, and (5430 - 3600) / 60 gives minute 30.
                val minute = (second - hour * 60 * 60) / 60
                val str1 = StringBuffer()
                str1.append(
                    String.format(
                        context3.getString(R.string.hour),
                        hour.toString()
                    )
                )
                str1.append(" ")

                // Whole hours leave out the minute part, e.g. 7200 s shows only the hour text
                // followed by a space.
                if (minute > 0) {
                    str1.append(
                        String.format(
                            context3.getString(R.string.minute),
                            minute.toString()
                        )
                    )
                }
                cleanTimeStr = str1.toString()
            }
        }


        mTextCleanTime.text = cleanTimeStr
    }

    fun loadReportImage(holder: CommonViewHolder, url: String?) {
        val imgReport = holder.findView<ImageView>(R.id.mImgReport)
        val reportImageContainer = holder.findView<FrameLayout>(R.id.mReportImageContainer)
        // post waits until the container has been laid out, so width and height are real sizes
        // rather than 0 when passed to override.
        reportImageContainer.post {
            val width = reportImageContainer.width
            val height = reportImageContainer.height
            Glide.with(context3).load(url).override(width, height).into(imgReport)
        }
    }
}
