/*
 * Shows a dialog listing every .csv file found, at any depth, under the app's external files
 * directory. When OK is pressed it opens the chosen file and passes the stream to the parent
 * fragment's restore. onAttach takes the host from the parent fragment, and onCreateView checks
 * the layout and builds the binding, which onViewCreated needs to fill the list. The adapter's
 * selection callback writes selectedFile, and onClick reads it, so OK with no row tapped simply
 * closes the dialog. Only the two buttons can close it, because back presses and outside taps are
 * turned off.
 */
package com.veldevex.calendar.ui.setting

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.ChoiceListAdapter
import com.veldevex.calendar.ui.tablet.settings.BackupRestoreFragment
import app.calendar.util.CalendarUtils
import app.binding.DayCellBinding
import java.io.File
import java.io.FileInputStream

class CsvFileDialog : DialogFragment(), View.OnClickListener {

    // -------------------------
    // Core references
    // -------------------------
    private var callback: PassCodeHost? = null

    // -------------------------
    // Data / adapters
    // -------------------------
    private lateinit var listFileAdapter: ChoiceListAdapter

    // -------------------------
    // State
    // -------------------------
    private var selectedFile: String? = null

    // -------------------------
    // UI binding
    // -------------------------
    private lateinit var binding: DayCellBinding

    /* =========================================================
       Lifecycle
       ========================================================= */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the parent fragment is checked, not the activity. If the dialog is shown from an
        // activity, or its parent does not implement PassCodeHost, callback stays null and OK only
        // dismisses.
        callback = parentFragment as? PassCodeHost
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.award_1click_dialog, container, false)

        // Every child view is required; a missing one fails with its resource name
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // contentLayout, buttonLayout and titleText are only checked for presence: the lookups'
        // results are dropped and these views are not part of the binding.
        CalendarUtils.findViewByIdDeep(R.id.contentLayout, view) as LinearLayout?
            ?: throw missingView(R.id.contentLayout)
        CalendarUtils.findViewByIdDeep(R.id.buttonLayout, view) as LinearLayout?
            ?: throw missingView(R.id.buttonLayout)
        val filesList = CalendarUtils.findViewByIdDeep(R.id.filesList, view) as RecyclerView?
            ?: throw missingView(R.id.filesList)
        val cancelButton = CalendarUtils.findViewByIdDeep(R.id.fileCancelButton, view) as TextView?
            ?: throw missingView(R.id.fileCancelButton)
        val okButton = CalendarUtils.findViewByIdDeep(R.id.fileOkButton, view) as TextView?
            ?: throw missingView(R.id.fileOkButton)
        CalendarUtils.findViewByIdDeep(R.id.titleText, view) as TextView?
            ?: throw missingView(R.id.titleText)
        val topDivider = CalendarUtils.findViewByIdDeep(R.id.topDivider, view)
            ?: throw missingView(R.id.topDivider)
        val centerDivider = CalendarUtils.findViewByIdDeep(R.id.centerDivider, view)
            ?: throw missingView(R.id.centerDivider)
        val bottomDivider = CalendarUtils.findViewByIdDeep(R.id.bottomDivider, view)
            ?: throw missingView(R.id.bottomDivider)

        // Arguments must follow DayCellBinding's constructor order. The root cast throws
        // ClassCastException if award_1click_dialog's root is not a ConstraintLayout.
        binding = DayCellBinding(
            view as ConstraintLayout,
            filesList,
            cancelButton,
            okButton,
            topDivider,
            centerDivider,
            bottomDivider
        )

        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The fragment-level isCancelable blocks the back key, and setCanceledOnTouchOutside
            // blocks outside taps, so only the Cancel and OK handlers dismiss.
            this@CsvFileDialog.isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onStart() {
        // The size is set before super.onStart() shows the dialog. Width is WRAP_CONTENT on tablet
        // layouts and CalendarUtils.getDialogWidth otherwise; height is 80% of the screen height,
        // e.g. 2000 px gives 1600 px.
        dialog?.window?.let { dialogWindow ->
            context?.let { ctx ->
                dialog?.window?.setLayout(
                    if (CalendarUtils.isTabletLayout(ctx)) ViewGroup.LayoutParams.WRAP_CONTENT
                    else CalendarUtils.getDialogWidth(ctx),
                    (ctx.resources.displayMetrics.heightPixels * 0.80).toInt()
                )
            }
            dialogWindow.setGravity(Gravity.CENTER)
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.filesList.layoutManager = LinearLayoutManager(requireContext())

        // The adapter reports a tapped row as its path string, which becomes selectedFile.
        listFileAdapter = ChoiceListAdapter().apply {
            context = requireContext()
            onItemSelected = { item ->
                selectedFile = item
            }
        }

        listFileAdapter.items = ArrayList<String>()
        // No row starts selected, so selectedFile stays null until the user taps one.
        listFileAdapter.selectedPosition = RecyclerView.NO_POSITION
        binding.filesList.adapter = listFileAdapter

        // getExternalFilesDir can return null when storage is unavailable, and findCsvFiles then
        // returns an empty list. The scan runs synchronously on the main thread.
        val csvFiles = findCsvFiles(this.context?.getExternalFilesDir(null))
        // Each entry is the file's path string, which onClick turns back into a File.
        listFileAdapter.items = csvFiles.map { it.path }.toList()
        listFileAdapter.notifyDataSetChanged()

        binding.cancelButton.setOnClickListener(this)
        binding.okButton.setOnClickListener(this)

        super.onViewCreated(view, savedInstanceState)
    }

    /* =========================================================
       User interaction
       ========================================================= */

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fileCancelButton -> dismiss()
            R.id.fileOkButton -> {
                // The dialog is dismissed first and the restore starts afterwards.
                dismiss()
                // startRestore receives null as its first argument and takes the open
                // FileInputStream; this dialog never closes that stream.
                selectedFile?.let { selectedPath ->
                    callback?.let { host ->
                        (host as BackupRestoreFragment).startRestore(
                            null,
                            FileInputStream(File(selectedPath))
                        )
                    }
                }
            }
        }
    }

    /* =========================================================
       Utilities
       ========================================================= */

    private fun findCsvFiles(directory: File?): ArrayList<File> {
        val csvFiles = ArrayList<File>()

        // The walk is depth-first, and files appear in listFiles order, which is not sorted.
        // listFiles returns null for unreadable directories, so they are skipped. The suffix test
        // is case-sensitive, so "backup.CSV" is not listed.
        directory?.listFiles()?.forEach { file ->
            if (file.isDirectory) {
                csvFiles.addAll(findCsvFiles(file))
            } else if (file.name.endsWith(".csv")) {
                csvFiles.add(file)
            }
        }
        return csvFiles
    }
}
