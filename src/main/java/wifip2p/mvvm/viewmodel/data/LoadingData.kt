package wifip2p.mvvm.viewmodel.data

/**
 * status 1001: loading, with loadingTips shown; 1002: done.
 */
class LoadingData(var status: Int, var loadingTips: String? = null)
