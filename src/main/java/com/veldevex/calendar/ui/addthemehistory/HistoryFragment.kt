/*
 * Lists a template history in a RecyclerView when hosted by TemplatesHistoryActivity, which
 * supplies the list, the view model and back navigation. onCreateView inflates the binding,
 * onViewCreated builds the adapter and loads the host's list sorted by descending id, and onResume
 * reapplies the host's theme colours. Choosing an item with the USING action either creates an
 * event directly or posts the item as a fragment result, then closes the host. The delete callback
 * removes the item through the view model and from the local list.
 */
package com.veldevex.calendar.ui.addthemehistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.veldevex.calendar.R
import com.veldevex.calendar.data.database.TemplatesEntity
import com.veldevex.calendar.data.model.ETemplateAction
import com.veldevex.calendar.databinding.FragmentHistoryBinding
import com.veldevex.calendar.utils.app.ScreenName
import com.veldevex.calendar.utils.app.ThemeColorModel
import com.veldevex.calendar.utils.app.baseActivity

class HistoryFragment : Fragment(), TemplatesAdapter.IDeleteCallback {
    /**
     * Null until initViews reads the host's list; stays null when the host is not
     * TemplatesHistoryActivity, which leaves the adapter empty.
     */
    private var mListHistory: ArrayList<TemplatesEntity>? = null
    private var templatesAdapter: TemplatesAdapter? = null
    /**
     * Set in onCreateView; every other method reads it, so none of them may run before the view is
     * inflated.
     */
    private lateinit var binding: FragmentHistoryBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before super but after onCreateView, so binding is already set.
        initViews()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A detached fragment has no activity, so theming is skipped; the colours are reapplied on
        // every resume.
        val mActivity = activity ?: return
        mActivity.baseActivity()?.let {
            applyTheme(it.mThemeColorModel)
        }
    }

    private fun applyTheme(mThemeColorModel: ThemeColorModel) {
        binding.contentHistory.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        binding.viewLineTop.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
    }

    private fun initViews() {
        binding.rvItemHistory.layoutManager = LinearLayoutManager(requireContext())
        templatesAdapter = TemplatesAdapter(requireContext(), { item, action ->
            if (action == ETemplateAction.USING) {
                getTemplatesHistoryFragment()?.let { templatesFragment ->
                    if (templatesFragment.mScreenNameBase == ScreenName.CreateEventFromTemplate) {
                        templatesFragment.createEventFromTemplate(item)
                        templatesFragment.refreshData()
                    } else {
                        getTemplatesHistoryFragment()?.let {
                            val bundle = Bundle()
                            bundle.putSerializable("TEMPLATES", item)
                            bundle.putString(
                                "VALUE_TEMPLATES",
                                resources.getString(R.string.CI01TemplateTitle)
                            )
                            // This posts through the host activity's fragment manager, so the
                            // listener must be registered there under this exact key.
                            it.supportFragmentManager.setFragmentResult(
                                "KEY_LISTEN_TEMPLATE_HISTORY_FRAGMENT",
                                bundle
                            )
                        }
                    }
                }
                // Closes the host after either branch.
                getTemplatesHistoryFragment()?.onBackPressed()
            }
        }, null, this, false)
        binding.rvItemHistory.adapter = templatesAdapter
        getTemplatesHistoryFragment()?.let {
            mListHistory = it.listHistory
        }
        mListHistory?.let {
            if (it.size > 1) {
                it.sortWith(TemplateIdDescendingComparator())
            }
        }
        mListHistory?.let {
            templatesAdapter?.setListItemTemplates(it)
        }
        setVisibleViewLineHistory(mListHistory)
    }

    fun resetAdapterAfterConfigurationChanged() {
        // Reattaches the same adapter after 200 ms, so RecyclerView discards its views and rebinds
        // every item.
        binding.rvItemHistory.postDelayed({
            binding.rvItemHistory.adapter = templatesAdapter
        }, 200)
    }

    private fun setVisibleViewLineHistory(mListHistory: ArrayList<TemplatesEntity>?) {
        // A null list leaves the divider unchanged; INVISIBLE keeps the divider's layout space,
        // unlike GONE.
        mListHistory?.size?.let {
            if (it > 0) {
                binding.viewLineTop.visibility = View.VISIBLE
            } else {
                binding.viewLineTop.visibility = View.INVISIBLE
            }
        }
    }

    override fun onClicked(pos: Int) {
        deleteHistory(pos)
    }

    private fun deleteHistory(pos: Int) {
        // pos must index mListHistory the same way the adapter does: the id goes to the view
        // model, then the same index is removed locally, and removeAt throws for an out-of-range
        // pos.
        templatesAdapter?.getIdItem(pos)?.let {
            getTemplatesHistoryFragment()?.mAddTemplatesViewModel?.deleteItemTemplates(it.id)
            mListHistory?.removeAt(pos)
            templatesAdapter?.notifyDataSetChanged()
            templatesAdapter?.resetOrder()
        }
    }

    /**
     * Returns null when not hosted by TemplatesHistoryActivity, which turns every host call into
     * a no-op.
     */
    private fun getTemplatesHistoryFragment(): TemplatesHistoryActivity? {
        return if (activity is TemplatesHistoryActivity) {
            activity as TemplatesHistoryActivity
        } else {
            null
        }
    }

    /**
     * Required by TemplatesAdapter.IDeleteCallback; does nothing here.
     */
    override fun onClickAddTemplate() {

    }
}
