package wifip2p.chooseres.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Shows the list vertically, one VB row per item; items are the same when they are equal.
 */
inline fun <T : Any, reified VB : ViewBinding> RecyclerView.bindAdapter(list: List<T>, setup: BindAdapter<T, VB>.() -> Unit) {
    val inflate = VB::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
    val adapter = BindAdapter<T, VB> { parent -> inflate.invoke(null, LayoutInflater.from(parent.context), parent, false) as VB }
    adapter.setup()
    layoutManager = LinearLayoutManager(context)
    this.adapter = adapter
    adapter.submitList(list)
}

class BindAdapter<T : Any, VB : ViewBinding>(private val create: (ViewGroup) -> VB) :
    ListAdapter<T, BindAdapter.Holder<VB>>(object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }) {
    private var bindView: ((VB, T, Int) -> Unit)? = null
    private var itemClick: ((VB, T, Int) -> Unit)? = null

    class Holder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    fun onBindView(block: (binding: VB, item: T, position: Int) -> Unit) {
        bindView = block
    }

    fun onItemClick(block: (binding: VB, item: T, position: Int) -> Unit) {
        itemClick = block
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(create(parent))

    override fun onBindViewHolder(holder: Holder<VB>, position: Int) {
        val item = getItem(position)
        bindView?.invoke(holder.binding, item, position)
        holder.itemView.setOnClickListener { itemClick?.invoke(holder.binding, item, holder.bindingAdapterPosition) }
    }
}
