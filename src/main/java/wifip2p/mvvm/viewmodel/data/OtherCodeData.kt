package wifip2p.mvvm.viewmodel.data

/**
 * A screen state other than loading, posted through otherStatusData.
 */
class OtherCodeData
