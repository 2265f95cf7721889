/*
 * Activity that inflates ActivityBackupRestoreBinding and shows its root view as the content, with
 * no further behaviour.
 */
package com.veldevex.calendar.ui.setting

import android.os.Bundle
import com.veldevex.calendar.databinding.ActivityBackupRestoreBinding
import com.veldevex.calendar.ui.BaseActivity

class BackUpRestoreActivity : BaseActivity() {
    /**
     * The lazy block runs on first access, which is onCreate, when layoutInflater is already
     * usable.
     */
    private val binding: ActivityBackupRestoreBinding by lazy {
        ActivityBackupRestoreBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
