/*
 * Lists the host's used templates in a RecyclerView and sends row events on to reuse, editing,
 * deletion or reordering. The fragment expects to sit inside TemplatesHistoryFragment2. That
 * parent, reached through getHistoryHost, supplies the view model that does the database work, the
 * tab and sortMode that gate dragging, and the tvSort and tvEdit buttons that are reset when
 * navigating away. onCreateView builds the binding by hand. onViewCreated then creates the
 * adapter, posts its attachment to the list, loads the templates and attaches
 * ReorderTouchCallback. Whenever the adapter's mode changes, openPosition is also reset to -2.
 */
package com.veldevex.calendar.ui.addthemehistory

import com.veldevex.calendar.data.model.ETemplateAction as TemplateAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.veldevex.calendar.R
import com.veldevex.calendar.data.database.TemplatesEntity
import app.binding.ScrollListBinding
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import com.veldevex.calendar.utils.app.ScreenName
import extensions.castToEventFragment
import navigation.navigateBack
import kotlinx.coroutines.launch
import navigation.showFragment

class TemplatesHistoryFragment : Fragment(), ThemeActionListener {

    /**
     * Assigned in onCreateView. updateEmptyState checks isInitialized, so calling it before then
     * does nothing.
     */
    lateinit var binding: ScrollListBinding
    /**
     * Null until onViewCreated, and every use goes through ?., so earlier calls are skipped.
     */
    var adapter: TemplateHistoryAdapter? = null
    /**
     * Filled from the host's usedTemplates in onViewCreated; onAddClicked reads the indexOrder of
     * its first entry.
     */
    var templates: ArrayList<TemplatesEntity>? = null
    /**
     * Applied to the adapter right after it is created, then replaced with USING when templates
     * are present.
     */
    var action: TemplateAction = TemplateAction.USING

    /**
     * Deletes the template at position. The item is read before removeAt so its id is captured
     * before the indices shift. The database delete is launched in the host view model's scope,
     * while the row leaves the adapter list immediately without waiting for it.
     */
    override fun onItemSelected(position: Int) {
        adapter?.let { templateAdapter ->
            val item = templateAdapter.items[position] as TemplatesEntity
            val host = getHistoryHost()
            host?.let { activity ->
                val templatesViewModel = activity.addTemplatesViewModel
                templatesViewModel.viewModelScope.launch {
                    templatesViewModel.deleteTemplate(item.id)
                }
            }
        }
        // No notify call follows this removal; only the footer's visibility is recomputed from the
        // new size.
        adapter?.items?.removeAt(position)
        adapter?.run {
            items?.let { updateEmptyState(it) }
        }
    }

    /**
     * Opens the add screen with the first template's indexOrder, or 0 when templates is null or
     * empty.
     */
    override fun onAddClicked() {
        Bundle().apply {
            putInt(
                "INDEX_ORDER",
                templates?.firstOrNull()?.indexOrder ?: 0
            )
            putString(
                "GO_TO_SCREEN_NAME",
                "AddTemplates"
            )
            navigateToScreen(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(requireContext())
            .inflate(R.layout.scroll_list, null, false)
        // Views are bound by hand. A missing listView or footer view aborts with a
        // NullPointerException that names the resource.
        var missingId = R.id.listView
        val listView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.listView)
        if (listView != null) {
            // The root is passed twice because the binding takes it both as its root and as a
            // layout field.
            val root = view as ConstraintLayout
            val footerView = ViewBindings.findChildViewById<View>(view, R.id.view)
            if (footerView != null) {
                binding = ScrollListBinding(root, listView, root, footerView)
                return binding.root
            }
            // Reached only when listView was found but the footer view was not, so the error names
            // R.id.view.
            missingId = R.id.view
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Every resume puts the adapter back in USING mode and resets openPosition. Then, if the
     * parent is TemplatesHistoryFragment2, it recolours the list from that parent's theme and asks
     * the parent to refresh.
     */
    override fun onResume() {
        super.onResume()
        adapter?.run {
            currentAction = TemplateAction.USING
            openPosition = -2
            notifyDataSetChanged()
        }
        val parentFragment = parentFragment as? TemplatesHistoryFragment2
        parentFragment?.let { fragment ->
            val themeColors = fragment.themeColorModel
            binding.run {
                root.setBackgroundColor(themeColors.commonColor.backgroundTint)
                listView.setBackgroundColor(themeColors.commonColor.backgroundTint)
                footerView.setBackgroundColor(themeColors.commonColor.commonDivideLinesColor)
                parentFragment.updateContent()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            val linearLayoutManager = LinearLayoutManager(requireContext())
            listView.layoutManager = linearLayoutManager
            // The first lambda handles row events by action. The second saves a template list
            // through the host's view model, launched in that view model's scope.
            adapter = TemplateHistoryAdapter(
                requireContext(),
                { item, event ->
                    when (event) {
                        TemplateAction.USING -> {
                            val host = getHistoryHost()
                            val hostFragment = this@TemplatesHistoryFragment
                            // With CreateEventFromTemplate the template is applied directly.
                            // Otherwise it is sent back through setFragmentResult under
                            // KEY_LISTEN_TEMPLATE_HISTORY_FRAGMENT; inside the Bundle's apply
                            // block that call resolves to the host fragment as its receiver.
                            host?.let { instance ->
                                when (instance.goToScreen) {
                                    ScreenName.CreateEventFromTemplate -> {
                                        instance.createEventFromTemplate(item)
                                        instance.activity
                                            ?.let { castToEventFragment(it) }
                                            ?.onThemeReset()
                                    }

                                    else -> hostFragment.getHistoryHost()?.run {
                                        Bundle().apply {
                                            putParcelable(
                                                "TEMPLATES",
                                                item
                                            )
                                            putString(
                                                "VALUE_TEMPLATES",
                                                hostFragment.resources.getString(
                                                    R.string.templates
                                                )
                                            )
                                            setFragmentResult(
                                                "KEY_LISTEN_TEMPLATE_HISTORY_FRAGMENT",
                                                this
                                            )
                                        }
                                    }
                                }
                                // Runs after either branch, so using a template always closes the
                                // history screen.
                                getHistoryHost()?.navigateBack()
                            }
                        }

                        // EDIT opens the edit screen for the template, and all other actions are
                        // ignored.
                        TemplateAction.EDIT -> {
                            Bundle().apply {
                                putParcelable(
                                    "TEMPLATES_EDIT",
                                    item
                                )
                                putString(
                                    "GO_TO_SCREEN_NAME",
                                    "EditTemplates"
                                )
                            }.let {
                                this@TemplatesHistoryFragment.navigateToScreen(it)
                            }
                        }

                        else -> Unit
                    }
                },
                { templates ->
                    val host = getHistoryHost()
                    host?.let { activity ->
                        val templatesViewModel = activity.addTemplatesViewModel
                        templatesViewModel.viewModelScope.launch {
                            templatesViewModel.insertTemplates(templates)
                        }
                    }
                },
                this@TemplatesHistoryFragment,
                true
            )
            // Applies the stored action first; if templates load just below, currentAction is
            // overwritten with USING.
            adapter?.run {
                currentAction = action
                openPosition = -2
                notifyDataSetChanged()
            }
            binding.run {
                // Attaching the adapter is posted to the list view's queue, so it runs after this
                // method has returned and the items below have been set.
                listView.post(
                    SetAdapterTask(
                        this@TemplatesHistoryFragment
                    )
                )
            }
            getHistoryHost()?.let {
                templates = it.usedTemplates
            }
            templates?.let { templates ->
                adapter?.run {
                    items = templates
                    currentAction = TemplateAction.USING
                    notifyDataSetChanged()
                }
            }
            // The callback attaches itself in its constructor, so the instance does not need to be
            // kept.
            ReorderTouchCallback(
                this@TemplatesHistoryFragment,
                binding.listView
            )
            super.onViewCreated(view, savedInstanceState)
        }
    }

    /**
     * Null when the parent is not TemplatesHistoryFragment2, which turns every host-dependent step
     * into a no-op.
     */
    fun getHistoryHost() = parentFragment as? TemplatesHistoryFragment2

    /**
     * Shows CreateEventFragment with the bundle. If the host's Sort or Edit button was in its done
     * state, its label is restored, the other button is re-enabled and recoloured, and sortMode
     * becomes USING.
     */
    fun navigateToScreen(bundle: Bundle) {
        val fragment = CreateEventFragment()
        fragment.arguments = bundle
        showFragment(this, fragment)
        getHistoryHost()?.let {
            it.binding.run {
                if (tvSort.text == it.getString(R.string.done)) {
                    tvSort.text = it.getString(R.string.sort)
                    it.sortMode = TemplateAction.USING
                    tvEdit.isEnabled = true
                    tvEdit.setTextColor(
                        it.themeColorModel.commonColor.iconTittleColor
                    )
                } else if (tvEdit.text == it.getString(R.string.done)) {
                    tvEdit.text = it.getString(R.string.edit)
                    it.sortMode = TemplateAction.USING
                    tvSort.isEnabled = true
                    tvSort.setTextColor(
                        it.themeColorModel.commonColor.iconTittleColor
                    )
                }
                // Runs even when neither button was in its done state, reapplying the host's
                // current sortMode to its adapter.
                it.templatesAdapter.run {
                    setAction(it.sortMode)
                }
            }
        }
        (parentFragment as? TemplatesHistoryFragment2)?.updateContent()
    }

    /**
     * Java callers see this method as applyAction. It changes the adapter's mode, resets
     * openPosition and redraws every row.
     */
    @JvmName("applyAction")
    fun setAction(actionType: TemplateAction) {
        adapter?.run {
            currentAction = actionType
            openPosition = -2
            notifyDataSetChanged()
        }
    }

    /**
     * Shows the footer divider while the list has at least one item and hides it otherwise. For
     * example, deleting the last template leaves size 0, which hides it.
     */
    fun updateEmptyState(items: ArrayList<*>) {
        if (::binding.isInitialized) {
            with(binding) {
                if (items.size > 0) {
                    this.footerView.visibility = View.VISIBLE
                } else {
                    this.footerView.visibility = View.GONE
                }
            }
        }
    }
}
