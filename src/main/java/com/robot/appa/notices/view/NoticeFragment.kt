package com.robot.appa.notices.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chart.AppConfig
import app.core2.AppSingleton
import app.notice.task.setNoticeAllRead
import app.notices.NoticeItemClickListener
import app.notices.NoticeRefreshListener
import app.notices.ProjectObserver
import app.project.repository.ProjectRepository
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.network.http.net.DataState
import com.robot.appa.notices.adapter.NoticeMessageAdapter
import com.robot.appa.notices.bean.NoticeDetail
import com.robot.appa.notices.viewmodel.NoticeViewModel
import com.robot.appa.notices.viewmodel.NoticeViewModelFactory
import com.robot.appa.project.viewmodel.ProjectViewModel
import com.robot.appa.project.viewmodel.ProjectViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Third tab of the main screen: the notices of the selected project, 20 a page. Pull-to-refresh
 * loads the latest page; scrolling to the end loads the next page after lastMsgId. The toolbar's
 * iv_notice marks all read; the unread count is shown on the project in the drawer list.
 */
class NoticeFragment : BaseFragment() {
    @JvmField
    var unreadCount = 0
    @JvmField
    val notices = ArrayList<NoticeDetail>()
    @JvmField
    var tenantId = 0L
    @JvmField
    var lastMsgId = ""
    @JvmField
    var loadingMore = false
    /** Name of the selected project. */
    @JvmField
    var tag = ""

    private val noticeViewModel: NoticeViewModel by viewModels { NoticeViewModelFactory(AppSingleton.provider.getInstance()) }
    private val projectViewModel: ProjectViewModel by activityViewModels { ProjectViewModelFactory(ProjectRepository.getInstance()) }
    private val noticeAdapter by lazy { NoticeMessageAdapter(requireContext(), notices) }
    private val refreshListener by lazy { NoticeRefreshListener(this) }
    private var contentView: View? = null

    fun getViewModel(): NoticeViewModel = noticeViewModel

    fun getAdapter(): NoticeMessageAdapter = noticeAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Like the other main tabs, the view is inflated once and handed back when it is recreated.
        return contentView ?: inflater.inflate(R.layout.fragment_notice, container, false).also { contentView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_notice)
        if (recyclerView.adapter == null) {
            recyclerView.adapter = noticeAdapter
            noticeAdapter.setOnItemClickListener(NoticeItemClickListener(this))
            view.findViewById<SwipeRefreshLayout>(R.id.refresh_notice).setOnRefreshListener(refreshListener)
            // At the end of the list the next page is asked for, from the last notice shown.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && !loadingMore && notices.isNotEmpty()) {
                        loadingMore = true
                        noticeViewModel.getProjectNoticeList(tenantId, AppConfig.currentUser?.id ?: 0L, 20, lastMsgId, "LOAD_MORE")
                    }
                }
            })
        }
        // A first page replaces the list, a next page is appended; the cursor moves only on a
        // non-empty page.
        noticeViewModel.noticeMessages.observe(viewLifecycleOwner) {
            view.findViewById<SwipeRefreshLayout>(R.id.refresh_notice).isRefreshing = false
            if (it.dataState == DataState.STATE_SUCCESS && it.data != null) {
                if (!loadingMore) notices.clear()
                val page = it.data!!.notices.orEmpty()
                notices.addAll(page)
                if (page.isNotEmpty()) lastMsgId = page.last().msgId
                unreadCount = it.data!!.unreadNum
                updateBadge()
                noticeAdapter.notifyDataSetChanged()
            }
            loadingMore = false
            view.findViewById<LinearLayout>(R.id.ll_empty_data).visibility = if (notices.isEmpty()) View.VISIBLE else View.GONE
        }
        // Result of "mark all read".
        noticeViewModel.stringLiveData.observe(viewLifecycleOwner) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                notices.forEach { notice -> notice.unread = false }
                noticeAdapter.notifyDataSetChanged()
                unreadCount = 0
                updateBadge()
            }
        }
        parentFragment?.view?.findViewById<ImageView>(R.id.iv_notice)?.setOnClickListener {
            val userId = AppConfig.currentUser?.id ?: 0L
            noticeViewModel.viewModelScope.launch(Dispatchers.IO) { noticeViewModel.setNoticeAllRead(tenantId, userId) }
        }
        projectViewModel.projectInfo.observe(viewLifecycleOwner, ProjectObserver<Any>(this))
    }

    /** Loads the first page of the current project again. */
    fun refreshNotices() {
        view?.findViewById<SwipeRefreshLayout>(R.id.refresh_notice)?.isRefreshing = true
        refreshListener.onRefresh()
    }

    /** Puts the unread count on the selected project and redraws the drawer's project list. */
    fun updateBadge() {
        projectViewModel.projectInfo.value?.unreadNum = unreadCount
        parentFragment?.view?.findViewById<RecyclerView>(R.id.rv_team)?.adapter?.notifyDataSetChanged()
    }
}
