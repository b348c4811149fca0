package wifip2p.mvvm.viewmodel.data

class ToastData(var content: String?)
