/*
 * Non-cancelable dialog that lists every .csv file found under the app's external files directory,
 * including its subfolders. It lets the user pick one, and on OK passes the chosen path to the
 * parent fragment. onAttach resolves that parent as OnClickSendFileRestore. onCreateView inflates
 * the layout, onViewCreated fills the list and wires the buttons, and each onStart resizes the
 * window using the width helper and 0.8 passed to the height helper.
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
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.ListFileAdapter
import com.veldevex.calendar.databinding.DialogFragmentListFileBinding
import com.veldevex.calendar.utils.app.getHeightFollowPercent
import com.veldevex.calendar.utils.app.getLayoutWidthDialog
import java.io.File

class DialogListFileFragment : DialogFragment(), View.OnClickListener {
    private lateinit var binding: DialogFragmentListFileBinding
    private lateinit var listFileAdapter: ListFileAdapter
    /**
     * Stays null until the adapter reports a pick. OK with nothing picked just closes the dialog.
     */
    private var mFileString: String? = null
    private var onClickSendFileRestore: OnClickSendFileRestore? = null

    override fun onStart() {
        val window = dialog?.window
        setSizeDialog()
        window?.setGravity(Gravity.CENTER)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        initEvents()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null when there is no parent fragment or it does not implement the
        // interface, and then OK never calls back.
        onClickSendFileRestore = parentFragment as? OnClickSendFileRestore
    }

    private fun initEvents() {
        binding.tvCancelFile.setOnClickListener(this)
        binding.tvOkFile.setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogFragmentListFileBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun initViews() {
        binding.rvListFile.let { rv ->
            rv.layoutManager = LinearLayoutManager(requireContext())
            listFileAdapter = ListFileAdapter(requireContext()) { fileName ->
                mFileString = fileName
            }
            rv.adapter = listFileAdapter
            // getExternalFilesDir can return null, for example when storage is unavailable. In
            // that case getListFiles returns an empty list and the list shows nothing. distinct
            // drops repeated paths.
            val listFile = getListFiles(context?.getExternalFilesDir(null)).map { it.path }
                .distinct()
            listFileAdapter.setListRadioFile(listFile)
        }
    }

    /**
     * Walks the tree depth-first and collects plain files whose name ends in ".csv". The match is
     * case-sensitive, so "a.CSV" is skipped. For a folder holding a.csv, notes.txt and sub/b.csv,
     * the result contains a.csv and sub/b.csv, in the order listFiles returns them.
     */
    private fun getListFiles(parentDir: File?): ArrayList<File> {
        val inFiles = ArrayList<File>()
        // listFiles returns null for unreadable paths or non-directories, and those add nothing.
        val files = parentDir?.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isDirectory) {
                    inFiles.addAll(getListFiles(file))
                } else {
                    if (file.name.endsWith(".csv")) {
                        inFiles.add(file)
                    }
                }
            }
        }
        return inFiles
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The no-title feature has to be requested before the dialog's content is set, so it is
        // done here at creation time.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Together with the next line, this blocks closing by the back button or by touches
        // outside, so only Cancel or OK can close the dialog.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancelFile -> {
                dismiss()
            }

            R.id.tvOkFile -> {
                // The dialog closes first, but the parent reference and the picked path are still
                // held, so the callback still receives the path.
                dismiss()
                mFileString?.let {
                    onClickSendFileRestore?.sendFile(it)
                }
            }
        }
    }

    /**
     * Does nothing unless both a context and a dialog exist, so calling it before attach or
     * creation has no effect.
     */
    fun setSizeDialog() {
        context?.let { context ->
            dialog?.apply {
                window?.setLayout(
                    context.getLayoutWidthDialog(),
                    context.getHeightFollowPercent(0.8)
                )
            }
        }
    }

    /**
     * The parent fragment implements this to receive the chosen file's full path.
     */
    interface OnClickSendFileRestore {
        fun sendFile(file: String)
    }

}
