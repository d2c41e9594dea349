package com.robot.appa.notices

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.notices.adapter.NoticeAdapter
import com.robot.appa.notices.bean.Message
import com.robot.appa.notices.bean.Notice
import com.robot.appa.notices.viewmodels.NoticeViewModel
import com.robot.appa.utils.DialogUtils
import com.robot.appa.utils.GsonHelper
import com.robot.appa.utils.ToastUtils
import com.robot.appa.viewmodel.baseView.BaseFragment
import com.robot.appa.viewmodel.baseView.BaseViewModel
import com.robot.appa.viewmodel.recyclerview.OnItemClickListener
import com.robot.appa.widget.LoadingDialog

import org.json.JSONObject

import java.util.HashMap

/**
 * @description 通知界面的fragment
 */
class NoticeFragment : BaseFragment() {

    private var contentView: View? =
        null        //内容视图
    private var messages: MutableList<Message> = mutableListOf()        //客户下消息集合
    private var unreadNoticeCount = 0        //未读通知数量，由后台接口返回
    private var isGetNotice = false        //获取通知列表
    private var isLoadMore = false         //是否需要加载更多消息，默认是否
    /**
     * This stays 0 until an org_id event arrives, so the first load in onResume uses 0 if no event
     * has come yet.
     */
    var orgId: Long = 0        //客户id
    private var noticeStartId: String = ""        //消息偏移id，即当前最后一条消息的id
    private val noticeAdapter by lazy { NoticeAdapter(requireContext(), messages) }        //通知适配器
    internal var isAllNoticeRead = false           //全部已读请求标识
    internal val loadingDialog by lazy { LoadingDialog(requireContext(), 10000L) }        //加载框
    private var noticeViewModel: NoticeViewModel? = null        //viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept and returned again when the view is recreated, so the layout
        // is inflated once per fragment instance.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_notice, container, false)
        }

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //viewModel为空，说明还未初始化，则需要创建RecyclerView的适配器和设置刷新控件
        if (null == noticeViewModel) {
            //设置刷新控件刷新监听
            setupSwipeRefresh()
            //设置recyclerview适配器
            setRvAdapter()
        }
        //接收org_id切换客户消息
        subscribeOrgIdMessage()
        //全部已读按钮
        parentFragment?.view?.findViewById<ImageView>(R.id.iv_all_read)?.setOnClickListener {
            DialogUtils.showDialog(
                requireContext(),
                getString(R.string.notice_read),
                "取消",
                "确认",
                object : DialogUtils.DialogOnConfirmListener {
                    // The flag is set before the request, so the shared success callback treats
                    // the reply as the all-read result and dismisses the loading dialog.
                    override fun onConfirm() {
                        //显示加载框
                        loadingDialog.show()
                        //设置全部已读标识
                        isAllNoticeRead = true
                        //请求接口，设置当前客户所有消息已读
                        noticeViewModel?.setNoticeRead(orgId, "READ")
                    }
                }
            )
        }
    }

    //订阅客户切换事件，当接收到orgId变更时，需要获取该客户的通知
    private fun subscribeOrgIdMessage() {
        // Bound to viewLifecycleOwner, so the subscription ends with the view; each client switch
        // restarts paging from the first page with an empty offset.
        LiveEventBus.get<Int>("org_id").observe(viewLifecycleOwner, {
            //设置刷新控件正在刷新
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_notice)?.isRefreshing =
                true
            //默认为加载第一页
            isLoadMore = false
            //消息偏移id为空
            noticeStartId = ""
            //设置获取通知状态
            isGetNotice = true
            //获取新的客户id
            orgId = it.toLong()
            //请求接口
            noticeViewModel?.loadData(isLoadMore, orgId, noticeStartId)
        })
    }

    //设置刷新控件
    private fun setupSwipeRefresh() {
        //刷新控件的进度颜色
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_notice)
            ?.setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_theme
                )
            )
        //刷新下拉监听
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_notice)
            ?.setOnRefreshListener {
                //重新加载第一页
                isLoadMore = false
                //没有消息偏移id
                noticeStartId = ""
                //请求第一页的通知
                isGetNotice = true
                noticeViewModel?.loadData(isLoadMore, orgId, noticeStartId)
            }

    }

    //设置RecyclerView适配器
    private fun setRvAdapter() {
        //recyclerview的条目布局管理和适配器
        requireView().findViewById<RecyclerView>(R.id.rv_notice)?.apply {
            //先设置条目布局管理器
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            //再设置适配器
            adapter = noticeAdapter
            //去除条目的变化动画
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        //为recyevierview设置上拉加载监听
        requireView().findViewById<RecyclerView>(R.id.rv_notice)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //获取列表最后一条条目
                val lastVisibleItem =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                //是滑动到底部
                if (noticeViewModel != null && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == messages.size - 1) {
                    //设置刷新控件正在刷新
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_notice)?.isRefreshing =
                        true
                    //需要加载更多
                    isLoadMore = true
                    //设置获取通知状态
                    isGetNotice = true
                    //需要加载更多通知
                    noticeViewModel?.loadData(isLoadMore, orgId, noticeStartId)
                }
            }
        })
        //设置通知item的点击事件
        noticeAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                //判断该消息为未读
                if (messages[position].unread) {
                    //设置为已读
                    messages[position].unread = false
                    //请求后台标记为已读
                    noticeViewModel!!.setMessageStatus(messages[position].id, "READ")
                    //更新条目
                    noticeAdapter.notifyItemChanged(position)
                    //未读消息数量减1
                    unreadNoticeCount--
                    //当前客户的key-value，更新tab的序号标记
                    val counts = HashMap<Long, Int>()
                    counts[orgId] = unreadNoticeCount
                    //发送通知，更新通知未读条数展示
                    LiveEventBus.get<HashMap<Long, Int>>("notice_count").post(counts)
                    Log.d("NoticeFragment", "unreadNoticeCount" + unreadNoticeCount)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The view model is created and the first page requested only on the first resume; later
        // resumes only register the observer again.
        if (null == noticeViewModel) {
            noticeViewModel = createViewModel(NoticeViewModel::class.java)
            //设置获取通知状态
            isGetNotice = true
            //设置刷新控件正在刷新
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_notice)?.isRefreshing = true
            //首次请求加载第一页
            noticeViewModel!!.loadData(isLoadMore, orgId, noticeStartId)
        }
        // Runs on every resume, including the first, so API results keep reaching
        // onApiSuccessCallBack and onApiErrorCallBack.
        registerViewModelObserver(noticeViewModel!! as BaseViewModel)
    }

    override fun onApiSuccessCallBack(data: String) {
        super.onApiSuccessCallBack(data)
        //设置刷新控件停止刷新
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_notice)?.isRefreshing =
            false
        //获取到通知
        if (isGetNotice) {
            // Cleared before parsing, so a later callback with this flag off is handled as the
            // all-read result; isGetNotice is checked first when both flags are set.
            isGetNotice = false
            //回调字符串解析成对象
            val notice = GsonHelper.getInstance().fromJson<Notice>(data, Notice::class.java)
            if (notice.status == 200) {
                // A load-more page is appended to the current list, while a first-page load
                // replaces the list, and the new list reaches the adapter through update in
                // handleNoticeCount.
                if (isLoadMore) {
                    notice.msgList?.let { messages.addAll(it) }
                } else {
                    //接收消息列表
                    messages = notice.msgList?.toMutableList() ?: mutableListOf()
                }
                //展示未读条数
                handleNoticeCount(notice)
            } else {
                //Toast提示请求失败，可重新拉取
                val msg = getString(R.string.toast_data_fail)
                ToastUtils.showToast(msg)
            }
        } else if (isAllNoticeRead) {
            //重置全部已读标志
            isAllNoticeRead = false
            //标记已读成功
            if (JSONObject(data).optInt("status") == 200) {
                for (msg in messages) {
                    msg.unread = false
                }
                //刷新列表
                noticeAdapter.notifyDataSetChanged()
                //当前客户的key-value，更新tab的序号标记
                val counts = HashMap<Long, Int>()
                // After all messages are marked read, the badge for this client is set to 0
                // without reloading the list.
                counts[orgId] = 0
                //发送通知，更新通知未读条数展示
                LiveEventBus.get<HashMap<Long, Int>>("notice_count").post(counts)
            } else {
                val msg = getString(R.string.set_read_notice_fail)
                ToastUtils.showToast(msg)
            }
            //隐藏加载框
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }

        }
    }

    //操作通知消息的未读列表
    private fun handleNoticeCount(notice: Notice) {
        //获取未读通知数量
        unreadNoticeCount = notice.unreadCount
        //当前客户的key-value，更新tab的序号标记
        val counts = HashMap<Long, Int>()
        // The server's unread count replaces the local one on every page load, which undoes any
        // local decrements.
        counts[orgId] = unreadNoticeCount
        //发送通知，更新通知未读条数展示
        LiveEventBus.get<HashMap<Long, Int>>("notice_count").post(counts)
        Log.d("NoticeFragment", "unreadCount->" + unreadNoticeCount)
        if (messages.isNotEmpty()) {
            if (requireView().findViewById<RecyclerView>(R.id.rv_notice)?.visibility != View.VISIBLE) {
                requireView().findViewById<RecyclerView>(R.id.rv_notice)?.visibility = View.VISIBLE
                //隐藏缺省页
                requireView().findViewById<LinearLayout>(R.id.ll_empty_data)?.visibility = View.GONE
            }
            //刷新适配器
            noticeAdapter.update(messages)
            //更新消息偏移id到最后一条消息id
            noticeStartId = messages[messages.size - 1].id
        } else {
            requireView().findViewById<RecyclerView>(R.id.rv_notice)?.visibility = View.GONE
            //显示缺省页
            requireView().findViewById<LinearLayout>(R.id.ll_empty_data)?.visibility = View.VISIBLE
            //刷新适配器
            noticeAdapter.update(messages)
        }
    }

    override fun onApiErrorCallBack(error: String) {
        super.onApiErrorCallBack(error)
        //设置刷新控件停止刷新
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_notice)?.isRefreshing =
            false
        if (isGetNotice) {
            isGetNotice = false
            //Toast提示请求失败，可重新拉取
            val errMsg = getString(R.string.toast_data_fail)
            ToastUtils.showToast(errMsg)
        } else if (isAllNoticeRead) {
            val errMsg = getString(R.string.set_read_notice_fail)
            ToastUtils.showToast(errMsg)
        }
        // The loading dialog is dismissed on any error, whichever request failed.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //设置刷新控件停止刷新
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_notice)?.isRefreshing =
            false
    }

    companion object {
        /**
         * The arguments bundle is empty; the client id arrives only through the org_id event.
         */
        fun newInstance() =
            NoticeFragment().apply {
                arguments = Bundle()
            }
    }
}
