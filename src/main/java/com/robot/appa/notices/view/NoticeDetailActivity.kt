/*
 * Shows one notice's title, time, causes, suggested handling, robot name and serial number. The
 * views are filled first from the intent extra. They are filled again each time the view model's
 * pushNotices emits a successful response. Fetches start from the id in the intent's data URI on
 * resume, and from strings posted on the activity_name event bus channel.
 */
package com.robot.appa.notices.view

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.common.base.BaseActivity
import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.network.http.net.DataState
import com.robot.appa.notices.bean.NoticeDetail
import com.robot.appa.notices.viewmodel.NoticeViewModel
import com.robot.appa.notices.viewmodel.NoticeViewModelFactory
import com.robot.appa.widget.MarqueeTextView

import app.core2.AppSingleton
import app.chart.AppConfig
import app.util.DateUtils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The same six views are filled from two sources: a NoticeDetail extra, or a NoticeDetail fetched by
 * id.
 */
class NoticeDetailActivity : BaseActivity() {
    private val viewModel by viewModels<NoticeViewModel> { NoticeViewModelFactory(AppSingleton.provider.getInstance()) }
    /**
     * Id last fetched from the intent URI, compared in onResume so that coming back to the
     * foreground does not refetch the same notice.
     */
    private var currentId:String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor_revs)
        setContentView(R.layout.activity_notice_details)
        //back
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        // The extra is read as any Parcelable and used only if it is a NoticeDetail; a missing or
        // other-typed extra leaves the views as laid out.
        val notice = intent.getParcelableExtra<Parcelable>("notice")
        if (notice is NoticeDetail) {
            findViewById<MarqueeTextView>(R.id.tv_title).text = notice.msgTitle
            // Uses an English month-name pattern when AppConfig.language is en, otherwise a
            // China-locale pattern; a null noticeTime is passed as an empty string.
            findViewById<TextView>(R.id.tv_start_time).text = DateUtils.helper.formatUtc(
                notice.noticeTime ?: "",
                    if (AppConfig.language == "en") SimpleDateFormat("MMMM dd,yyyy HH:mm", Locale.ENGLISH) else SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)
                )
            findViewById<TextView>(R.id.tv_cause_content).text = notice.possibleCauses
            findViewById<TextView>(R.id.tv_solution_content).text = notice.handlingSuggestions
            findViewById<TextView>(R.id.tv_robot_name).text = notice.nickName
            findViewById<TextView>(R.id.tv_robot_sn).text = notice.robotSn
        }

        LiveEventBus.get<Any>("activity_name").observe(this, Observer {
            try {
                // Takes the segment after the first "id=", so "x?id=42" gives "42"; a non-string
                // event or one without "id=" throws and is only logged.
                viewModel.getNoticeDetail((it as String).split("id=")[1])
            }catch (e:Exception){e.printStackTrace()}
        })
        viewModel.pushNotices.observe(this, object : Observer<Any?> {
            override fun onChanged(message: Any?) {
                message as BaseResp<*>
                // Only successful responses carrying data update the views; failures and null data
                // keep whatever is already shown.
                if (message.dataState == DataState.STATE_SUCCESS && message.data != null){
                    findViewById<MarqueeTextView>(R.id.tv_title).text = (message.data as NoticeDetail).msgTitle
                    // Unlike the extra path, the fetched time goes through parseToMillis and then
                    // formatMillis, with the same language-based pattern choice.
                    findViewById<TextView>(R.id.tv_start_time).text = DateUtils.helper.formatMillis(
                        DateUtils.helper.parseToMillis((message.data as NoticeDetail).noticeTime),if (AppConfig.language == "en") SimpleDateFormat("MMMM dd,yyyy HH:mm", Locale.ENGLISH) else SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA))
                    findViewById<TextView>(R.id.tv_cause_content).text = (message.data as NoticeDetail).possibleCauses
                    findViewById<TextView>(R.id.tv_solution_content).text = (message.data as NoticeDetail).handlingSuggestions
                    findViewById<TextView>(R.id.tv_robot_name).text = (message.data as NoticeDetail).nickName
                    findViewById<TextView>(R.id.tv_robot_sn).text = (message.data as NoticeDetail).robotSn
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the intent's data URI is re-read each time; currentId is what
        // prevents a repeated fetch.
        val uri  = intent.data
        if (uri != null) {
            try {
                // A URI without an id query parameter throws here, and the exception is caught and
                // logged, so no fetch is made.
                val id = uri.getQueryParameter("id")!!
                if (currentId != id){
                    currentId = id
                    viewModel.getNoticeDetail(id)
                }
            }catch (e:Exception){e.printStackTrace()}
        }
    }
}
