/*
 * Base view model that reports UI state through LiveData: one shared loading object toggled
 * between status 1001 and 1002, a finish signal, a countdown, an elapsed-time counter and a
 * permission result. Both timers are Rx streams whose disposables are kept, so a new start cancels
 * the previous run. onCleared disposes both timers and cancels the coroutine scope. Subclasses
 * launch coroutines directly on this object, and these default to the IO dispatcher.
 */
package wifip2p.mvvm.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import wifip2p.mvvm.viewmodel.data.LoadingData
import wifip2p.mvvm.viewmodel.data.OtherCodeData
import wifip2p.mvvm.viewmodel.data.ToastData

open class BaseViewModel2 : ViewModel(),CoroutineScope {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others. The scope lives
     * until onCleared.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext
    /**
     * 界面状态
     */
    val loadingViewData = MutableLiveData<LoadingData>()
    val otherStatusData = MutableLiveData<OtherCodeData>()
    val finishActivityData = MutableLiveData<Int>()
    var countDownTime = MutableLiveData<Int>()
    var timeData = MutableLiveData<Long>()
    // 1001: 加载中, 1002: 加载完成
    protected var loadingData = LoadingData(1002)
    protected var toastData = ToastData("")

    private var timeDisposable: Disposable? = null
    private var downTimeDisposable: Disposable? = null


    /**
     * 显示UI加载
     */
    protected fun showLoading() {
        loadingData.status = 1001
        loadingViewData.postValue(loadingData)
    }
    /**
     * 显示UI加载
     */
    protected fun showLoading(tips:String?) {
        // The tips stay in the shared object, so a later showLoading() without tips, or
        // hideLoading(), re-posts the old text.
        loadingData.status = 1001
        loadingData.loadingTips = tips
        loadingViewData.postValue(loadingData)
    }
    /**
     * 界面加载完成
     */
    protected fun hideLoading() {
        loadingData.status = 1002
        loadingViewData.postValue(loadingData)
    }
    /**
     * 显示提示
     */
    protected fun showToast(content: String?) {
        ToastUtils.showShort(content)
    }

    protected fun finishActivity() {
        finishActivityData.postValue(0)
    }

    /**
     * 处理token过期
     */
    protected fun handlerTokenError() {
        hideLoading()
        finishActivity()
    }


    /**
     *
     * 功能描述:取消倒计时
     */
    fun cancelDownTime(){
        downTimeDisposable?.dispose()
    }
    /**
     *
     * 功能描述:开始倒计时
     *
     * @param: [time]
     */
    fun startCountDownTime(time:Int){
        // Cancelling first keeps at most one countdown running. intervalRange emits t = 0 through
        // time - 1 at one-second steps, starting immediately. For example, time = 5 posts 5000,
        // 4000, 3000, 2000 and 1000 ms, and never 0. time = 0 emits nothing, and a negative time
        // makes intervalRange throw.
        cancelDownTime()
        Observable.intervalRange(0, time.toLong(), 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<Long> {
                override fun onNext(t: Long) {
                    countDownTime.postValue((time - t.toInt()) * 1000)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    downTimeDisposable = d
                }

            })
    }
    fun cancelTime(){
        timeDisposable?.dispose()
    }
    /**
     *
     * 功能描述:开始计时
     */
    fun startTime(){
        // longTime is local to each call, so every restart counts from zero again.
        var longTime:Long = 0
        cancelTime()
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: Observer<Long> {
                override fun onNext(t: Long) {
                    // The value is posted before the increment, giving 0, 1000, 2000 ms and so on,
                    // with the first value posted right at subscription.
                    timeData.postValue((longTime * 1000))
                    longTime++
                }

                override fun onError(e: Throwable) {
                }
                override fun onComplete() {
                }
                override fun onSubscribe(d: Disposable) {
                    timeDisposable = d
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        cancelTime()
        cancelDownTime()
        coroutineScope.cancel()
    }

    var permissionCheckData = MutableLiveData<Boolean>()

    fun checkPermission(activity: AppCompatActivity, vararg permission: String){
        val rxPermissions = RxPermissions(activity)
        var hasCount = 0
        permission.forEach {
            if (rxPermissions.isGranted(it)) {
                hasCount += 1
            }
        }
        // If every permission is already granted, true is posted without prompting; this includes
        // an empty list, where 0 == 0. Otherwise all listed permissions are requested again and
        // the combined result is posted, with a toast on denial.
        if (hasCount == permission.size) {
            permissionCheckData.postValue(true)
        } else {
            rxPermissions.request(*permission).subscribe {
                if (!it) {
                    showToast("权限已被拒绝！")
                }
                permissionCheckData.postValue(it)
            }
        }
    }
}
