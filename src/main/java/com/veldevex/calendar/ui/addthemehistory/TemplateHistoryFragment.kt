/*
 * Shows the pinned templates of its parent TemplatesHistoryFragment2 in a list and reacts when one
 * is picked or deleted. onCreateView builds the binding that onViewCreated and onResume use
 * afterwards. onViewCreated takes the host's pinnedTemplates, sorts them by indexOrder and hands
 * that same list to a TemplateHistoryAdapter in USING mode without an add row. Picking a row
 * either creates an event from the template or returns the template to the host as a fragment
 * result, then navigates back. As the adapter's ThemeActionListener, the fragment deletes
 * templates through the host's view model and drops them from the shared list.
 */
package com.veldevex.calendar.ui.addthemehistory

import com.veldevex.calendar.data.model.ETemplateAction as TemplateAction
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.data.database.TemplatesEntity
import com.veldevex.calendar.utils.app.ScreenName
import app.binding.ScrollListBinding
import extensions.castToEventFragment
import navigation.navigateBack
import app.calendar.util.CalendarUtils.Companion.findViewByIdDeep
import kotlinx.coroutines.launch

class TemplateHistoryFragment : Fragment(), ThemeActionListener {
    lateinit var binding: ScrollListBinding
    var adapter: TemplateHistoryAdapter? = null
    private var templates: ArrayList<TemplatesEntity>? = null

    override fun onAddClicked() {
    }

    /**
     * position comes from the row's bindingAdapterPosition. The item is read before removal so its
     * id is still available, and the delete runs in the view model's scope. templates and
     * adapter.items are the same list once onViewCreated has assigned it, so removeAt shrinks what
     * the adapter shows. updatePositions then renumbers the rest: deleting index 1 from orders 0,
     * 1, 2 leaves 0, 1.
     */
    override fun onItemSelected(position: Int) {
        adapter?.let { v ->
            val item = v.items[position]
            getHostFragment()?.let { fm ->
                val vm = fm.addTemplatesViewModel
                val templateId = item.id
                vm.viewModelScope.launch {
                    vm.deleteTemplate(templateId)
                }
            }
            //remove item from list
            templates?.removeAt(position)
            //update UI
            adapter?.notifyDataSetChanged()
            //update index
            adapter?.updatePositions()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each lookup stores its id first; a null result exits the block, and the code after it
        // throws naming that view's resource.
        val view = inflater.inflate(2131558508, container, false)
        // id of the first child view that could not be found
        var missingId = 2131362065
        run {
            val layout = findViewByIdDeep(2131362065, view) as ConstraintLayout? ?: return@run
            missingId = 2131362743
            val listView = findViewByIdDeep(2131362743, view) as RecyclerView? ?: return@run
            missingId = 2131363089
            val footerView = findViewByIdDeep(2131363089, view) ?: return@run
            // The root must be a NestedScrollView. binding is lateinit and set only here, so
            // onViewCreated and onResume depend on this having succeeded.
            val root = view as NestedScrollView
            binding = ScrollListBinding(root, layout, listView, footerView)
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Colors are reapplied on every resume, and only when the activity converts through
     * castToEventFragment.
     */
    override fun onResume() {
        super.onResume()
        activity?.let { fm ->
            castToEventFragment(fm)?.let { vm ->
                val commonColor = vm.getThemeColorModel().commonColor
                val backgroundAll = commonColor.backgroundTint
                binding.root.setBackgroundColor(backgroundAll)

                val dividerColor = commonColor.commonDivideLinesColor
                binding.footerView.setBackgroundColor(dividerColor)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.listView.layoutManager = LinearLayoutManager(requireContext())

        adapter = TemplateHistoryAdapter(
            context = requireContext(),
            onItemAction = { t, p ->
                if (p == TemplateAction.USING) {
                    getHostFragment()?.let { fm ->
                        if (fm.goToScreen == ScreenName.CreateEventFromTemplate) {
                            fm.createEventFromTemplate(t)
                            fm.activity?.let { a ->
                                castToEventFragment(a)?.let { vm ->
                                    vm.onThemeReset()
                                }
                            }
                        } else {
                            getHostFragment()?.let { fm2 ->
                                val bundle = Bundle().apply {
                                    putSerializable("TEMPLATES", t)
                                    putString("VALUE_TEMPLATES", resources.getString(R.string.title___))
                                }
                                fm2.setFragmentResult(
                                    "KEY_LISTEN_TEMPLATE_HISTORY_FRAGMENT",
                                    bundle
                                )
                            }
                        }
                    }
                    // Runs after either branch, so the screen navigates back whenever a template
                    // is used and a host exists.
                    getHostFragment()?.navigateBack()
                }
            },
            onItemsChanged = null,
            mDeleteCallback = this,
            showAddItem = false
        )
        binding.listView.adapter = adapter
        getHostFragment()?.let { fm ->
            templates = fm.pinnedTemplates
        }
        templates?.let { v ->
            if (v.size > 1) v.sortWith(compareBy<TemplatesEntity> { it.indexOrder })
            adapter?.apply {
                // The adapter keeps this same list, which onItemSelected later changes through
                // templates.
                this.items = v
                currentAction = TemplateAction.USING
                notifyDataSetChanged()
            }
        }
        // The footer is visible only for a non-empty list; with no host list it keeps its layout
        // visibility.
        if (templates != null) {
            if (templates!!.size > 0) {
                binding.footerView.visibility = View.VISIBLE
            } else {
                binding.footerView.visibility = View.INVISIBLE
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Re-attaches the adapter after the host's size changed, so the rows are laid out again.
     */
    fun ensureCallback() {
        binding.listView.adapter = adapter
    }

    /**
     * Returns null when the fragment is not nested in TemplatesHistoryFragment2; every caller uses
     * ?. so nothing happens then.
     */
    private fun getHostFragment(): TemplatesHistoryFragment2? {
        return parentFragment as? TemplatesHistoryFragment2
    }
}
