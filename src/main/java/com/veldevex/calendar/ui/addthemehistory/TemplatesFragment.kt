/*
 * Lists the saved templates inside TemplatesHistoryActivity and handles what the user does with
 * each one. initViews builds a TemplatesAdapter whose click lambda does one of two things: it
 * applies a template and then goes back, or it opens CreateEventFragment to edit it. Delete and
 * add requests come back through IDeleteCallback. The list of items is the activity's
 * listTemplates. The activity's mCurrentFragment and mCurrentActionTemplate decide whether rows
 * can be dragged or swiped.
 */
package com.veldevex.calendar.ui.addthemehistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.data.database.TemplatesEntity
import com.veldevex.calendar.data.model.ETemplateAction
import com.veldevex.calendar.databinding.FragmentTemplatesBinding
import com.veldevex.calendar.ui.tablet.event.CreateEventFragment
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.SwipeHelper
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.app.showFragment

class TemplatesFragment : Fragment(), TemplatesAdapter.IDeleteCallback {
    companion object {
        const val SWIPE_DIRS = 0
        /**
         * These keys are shared by the fragment-result bundle and the CreateEventFragment
         * arguments, so the receiving side must read the same strings.
         */
        const val TEMPLATES = "TEMPLATES"
        const val VALUE_TEMPLATES = "VALUE_TEMPLATES"
        const val INDEX_ORDER = "INDEX_ORDER"
        const val TEMPLATES_EDIT = "TEMPLATES_EDIT"
    }
    var mTemplatesAdapter: TemplatesAdapter? = null
    private var mSwipeHelper: SwipeHelper? = null
    private var mList: ArrayList<TemplatesEntity>? = null
    var mCurrentAction: ETemplateAction = ETemplateAction.USING

    private lateinit var binding: FragmentTemplatesBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initViews runs before super.onViewCreated, and binding is already set by onCreateView at
        // that point.
        initViews()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without the container, so the root's layout attributes have no
        // parent to resolve against.
        binding = FragmentTemplatesBinding.inflate(LayoutInflater.from(requireContext()))
        return binding.root
    }

    fun resetAdapterAfterConfigurationChanged() {
        // The same adapter instance, still holding its list and current action, is reattached 200
        // ms later; nothing is rebuilt.
        binding.rvItemTemplates.postDelayed({
            binding.rvItemTemplates.adapter = mTemplatesAdapter
        }, 200)
    }

    fun initViews() {
        binding.rvItemTemplates.layoutManager = LinearLayoutManager(requireContext())
        // The lambda receives the item and the adapter's action. USING applies the template and
        // EDIT opens the editor; any other action is ignored here.
        mTemplatesAdapter = TemplatesAdapter(
            requireContext(),
            { item, action ->
                if (action == ETemplateAction.USING) {
                    val templateFragment = getTemplatesHistoryFragment()
                    templateFragment?.let {
                        // In create-from-template mode the event is created and the data refreshed
                        // in place. Otherwise the template and a title string are posted as a
                        // fragment result under "KEY_LISTEN_TEMPLATE_HISTORY_FRAGMENT" on the
                        // activity's fragment manager.
                        if (it.mScreenNameBase == ScreenName.CreateEventFromTemplate) {
                            it.createEventFromTemplate(item)
                            it.refreshData()
                        } else {
                            getTemplatesHistoryFragment()?.let { historyFragment ->
                                historyFragment.supportFragmentManager.setFragmentResult(
                                    "KEY_LISTEN_TEMPLATE_HISTORY_FRAGMENT",
                                    bundleOf(
                                        TEMPLATES to item,
                                        VALUE_TEMPLATES to resources.getString(R.string.CI01TemplateTitle)
                                    )
                                )
                            }
                        }
                    }
                    // This runs after both branches, so selecting a template always leaves the
                    // screen whenever the host activity is present.
                    getTemplatesHistoryFragment()?.onBackPressed()
                } else if (action == ETemplateAction.EDIT) {
                    // The template goes in as a Parcelable with the "EditTemplates" screen name.
                    // onClickAddTemplate sends "AddTemplates" instead.
                    val bundle = Bundle().apply {
                        putParcelable(TEMPLATES_EDIT, item)
                        putString(
                            "GO_TO_SCREEN_NAME",
                            "EditTemplates"
                        )
                    }
                    navigateCreateEventTemplateScreen(bundle)
                }
            },
            updateSortConsumer = { templates ->
                getTemplatesHistoryFragment()?.mAddTemplatesViewModel?.updateSortTemplates(templates)
            },
            mDeleteCallback = this,
            isAddTemplate = true
        ).apply {
            // The adapter starts in whatever mCurrentAction holds, which is USING unless it was
            // set before initViews ran.
            changeAction(mCurrentAction)
        }
        // The list is handed to the adapter below, before this posted attach runs.
        binding.rvItemTemplates.post {
            binding.rvItemTemplates.adapter = mTemplatesAdapter
        }
        // mList points at the activity's own list. Under any other host it stays null and the
        // adapter gets no items.
        getTemplatesHistoryFragment()?.let {
            mList = it.listTemplates
        }
        mList?.let { mTemplatesAdapter?.setListItemTemplates(it) }
        swipeItemTemplates()
    }

    private fun swipeItemTemplates() {
        mSwipeHelper = object : SwipeHelper(binding.rvItemTemplates, SWIPE_DIRS) {

            override fun isLongPressDragEnabled(): Boolean {
                // Each time this is queried, the adapter's swiped state is cleared first. Drag is
                // off on "Templates" unless the action is SORT; in every other case SwipeHelper
                // decides.
                mTemplatesAdapter?.notifyCurrentSwiped()
                val templateFragment = getTemplatesHistoryFragment()
                return if (templateFragment?.mCurrentFragment == "Templates" &&
                    templateFragment.mCurrentActionTemplate != ETemplateAction.SORT
                ) {
                    false
                } else {
                    super.isLongPressDragEnabled()
                }
            }

            override fun getSwipeDirs(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                val templateFragment = getTemplatesHistoryFragment()
                // On "Templates" with any action other than USING, this returns ACTION_STATE_IDLE
                // (0), so no swipe direction is allowed.
                return if (templateFragment?.mCurrentFragment == "Templates" &&
                    templateFragment.mCurrentActionTemplate != ETemplateAction.USING
                ) {
                    ItemTouchHelper.ACTION_STATE_IDLE
                } else {
                    super.getSwipeDirs(recyclerView, viewHolder)
                }
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // A row cannot be dropped onto a row of a different view type, and returning false
                // leaves the order unchanged.
                if (viewHolder.itemViewType != target.itemViewType) {
                    return false
                }
                val itemFrom = viewHolder.absoluteAdapterPosition
                val itemTo = target.absoluteAdapterPosition
                mTemplatesAdapter?.onMove(itemFrom, itemTo)

                return true
            }


            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }
    }

    private fun deleteTemplate(pos: Int) {
        // The id is read before removeAt, because after removal the same position points at a
        // different item.
        mTemplatesAdapter?.getIdItem(pos)?.let {
            getTemplatesHistoryFragment()?.mAddTemplatesViewModel?.deleteItemTemplates(it.id)
        }
        mTemplatesAdapter?.listTemplates?.removeAt(pos)
        mTemplatesAdapter?.listTemplates?.let {
            // When the list becomes empty, the divider is hidden.
            setUISpaceTemplates(it)
        }
    }

    fun setAction(action: ETemplateAction) {
        mTemplatesAdapter?.changeAction(action)
    }

    override fun onClicked(pos: Int) {
        deleteTemplate(pos)
    }

    override fun onClickAddTemplate() {
        val bundle = Bundle().apply {
            // This uses the last item's indexOrder, or 0 when the list is null or empty. For
            // example, if the last template has indexOrder 5, then 5 is passed on.
            val indexOrder = mList?.lastOrNull()?.indexOrder ?: 0
            putInt(INDEX_ORDER, indexOrder)
            putString(
                "GO_TO_SCREEN_NAME",
                "AddTemplates"
            )
        }
        navigateCreateEventTemplateScreen(bundle)
    }

    override fun onResume() {
        super.onResume()
        // Every resume puts the adapter back in USING, so a sort or edit mode does not survive
        // leaving the screen, even though mCurrentAction is left unchanged.
        mTemplatesAdapter?.changeAction(ETemplateAction.USING)
        val templatesHistoryFragment = activity as? TemplatesHistoryActivity
        templatesHistoryFragment?.let {
            applyTheme(it.mThemeColorModel)
            it.setUiTemplate()
        }
    }

    private fun applyTheme(themeColorModel: ThemeColorModel) {
        binding.svContainer.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.rvItemTemplates.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        binding.viewLine.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
    }

    fun setUISpaceTemplates(list: ArrayList<TemplatesEntity>) {
        // The method can be called before onCreateView has set binding; in that case it does
        // nothing.
        if (!::binding.isInitialized) {
            return
        }

        // The divider is shown only when at least one template exists.
        if (list.size > 0) {
            binding.viewLine.visibility = View.VISIBLE
        } else {
            binding.viewLine.visibility = View.GONE
        }
    }

    /**
     * Despite its name, this returns the host activity cast to TemplatesHistoryActivity. It
     * returns null when the fragment is detached or hosted by another activity.
     */
    private fun getTemplatesHistoryFragment() = activity as? TemplatesHistoryActivity

    private fun navigateCreateEventTemplateScreen(bundle: Bundle) {
        // The editor is shown first, and then the activity's sort/edit text and template UI are
        // updated.
        showFragment(CreateEventFragment().apply { arguments = bundle })
        getTemplatesHistoryFragment()?.setTextViewSortEdit()
        (activity as? TemplatesHistoryActivity)?.setUiTemplate()
    }
}
