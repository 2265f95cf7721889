/*
 * Searches the events read from the calendar content resolver by free text and shows the matches
 * in a RecyclerView, grouped under one date header item per formatted start date. onResume clears
 * the resolver cache and calls onDataReloaded, which refills mListEventModel and reruns makeSearch
 * with the current query. This keeps the results in step with data that changed while the screen
 * was paused. Typing, the Enter key and the clear button all lead to makeSearch. Tapping a result
 * opens CreateEventActivity in edit mode. The keyboard is shown on create and hidden on any touch,
 * on Enter and on destroy.
 */
package com.veldevex.calendar.ui.event.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.veldevex.calendar.R
import com.veldevex.calendar.adapters.ListSearchEventAdapter
import com.veldevex.calendar.common.TimeUtils
import com.veldevex.calendar.common.convertFormat
import com.veldevex.calendar.models.EventModel
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.CalendarContentResolver
import com.veldevex.calendar.ui.createevent.CreateEventActivity
import com.veldevex.calendar.utils.app.ListItemType as ItemTypeSearch
import com.veldevex.calendar.utils.app.setCursorDrawable

class SearchEventActivity() : BaseActivity() {
    private var mListEventAdapter: ListSearchEventAdapter? = null

    private var mListEventModel: ArrayList<EventModel>? = arrayListOf<EventModel>()

    private var inputMM: InputMethodManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_event)
        findViewById<AppCompatEditText>(R.id.edtSearch)!!.requestFocus()
        inputMM = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Focus is requested first so the implicitly shown keyboard targets the search field.
        inputMM?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 2)
        // The adapter starts empty, and a tap sends the tapped event with an edit marker to the
        // create-event screen.
        mListEventAdapter = ListSearchEventAdapter(object : ListSearchEventAdapter.IEventItemOnClick {
            override fun onEventClickItem(data: EventModel) {
                val intent = Intent(this@SearchEventActivity, CreateEventActivity::class.java)
                intent.putExtra("OBJECT_EVENT", data)
                intent.putExtra("GO_TO_SCREEN_NAME", "EditEvent")
                startActivity(intent)
            }
        }, arrayListOf(), this)
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rclListEvent)!!.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rclListEvent)!!.adapter = mListEventAdapter
        findViewById<AppCompatEditText>(R.id.edtSearch)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            // Every edit runs a search, including setText("") from the clear button, which
            // therefore also empties the results and hides that button.
            override fun afterTextChanged(p0: Editable?) {
                makeSearch(p0.toString())
            }
        })
        findViewById<AppCompatEditText>(R.id.edtSearch)!!.setOnKeyListener { _, i, keyEvent ->
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_UP) {
                makeSearch(findViewById<AppCompatEditText>(R.id.edtSearch)!!.text.toString())
                hideKeyboard()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        findViewById<ImageButton>(R.id.imgBack)!!.setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageButton>(R.id.imgClear)!!.setOnClickListener {
            findViewById<AppCompatEditText>(R.id.edtSearch)!!.setText("")
        }
    }

    override fun setThemeColor() {
        super.setThemeColor()
        window.decorView.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        findViewById<LinearLayout>(R.id.llSearchContainer)!!.setBackgroundColor(mThemeColorModel.commonColor.titleBackground)
        findViewById<ImageButton>(R.id.imgBack)!!.setColorFilter(mThemeColorModel.commonColor.iconTittleColor)
        setCursorDrawable(findViewById<AppCompatEditText>(R.id.edtSearch)!!)
        findViewById<View>(R.id.viewToolBarDivider)!!.setBackgroundColor(mThemeColorModel.commonColor.commonDivideLinesColor)
        findViewById<RecyclerView>(R.id.rclListEvent)!!.setBackgroundColor(mThemeColorModel.commonColor.backgroundTint)
        findViewById<TextView>(R.id.nothingFound)!!.setTextColor(mThemeColorModel.commonColor.textColorMain)
    }

    /**
     * An empty query shows an empty list. Otherwise events are kept when name, note or place
     * contains the text, ignoring case, and are sorted by startOrigin. Example: two matches on one
     * day and one on a later day give five rows: header, event, event, header, event.
     */
    fun makeSearch(text: String) {
        if (text.isEmpty()) {
            mListEventAdapter?.updateListEvent(arrayListOf())
            findViewById<ImageButton>(R.id.imgClear)!!.visibility = View.GONE
        } else {
            findViewById<ImageButton>(R.id.imgClear)!!.visibility = View.VISIBLE
            var listData = mListEventModel?.filter {
                // The note may be null, and comparing with true treats a null note as no match.
                it.name.contains(text, ignoreCase = true) || it.note?.contains(text, ignoreCase = true) == true || it.place.contains(text, ignoreCase = true)
            }?.sortedBy { it.startOrigin }
            val listDataByDate = arrayListOf<EventModel>()
            // Each date group is preceded by a header item carrying the formatted date
            listData?.groupBy { convertToDateEvent(it) }?.forEach { (date, mEvent) ->
                val dateChild = mEvent.first().copy()
                dateChild.startDate = date
                dateChild.itemType = ItemTypeSearch.DateItemType.value
                listDataByDate.add(dateChild)
                listDataByDate.addAll(mEvent)
            }
            mListEventAdapter?.updateListEvent(listDataByDate)

        }
        // The "nothing found" view appears only when the adapter holds no items and the query is
        // non-empty; an empty query shows the plain, empty list instead.
        if ((mListEventAdapter?.itemCount ?: 0).equals(0)  && findViewById<AppCompatEditText>(R.id.edtSearch)!!.text?.isEmpty() == false ) {
            findViewById<RecyclerView>(R.id.rclListEvent)!!.visibility = View.GONE
            findViewById<TextView>(R.id.nothingFound)!!.visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.rclListEvent)!!.visibility = View.VISIBLE
            findViewById<TextView>(R.id.nothingFound)!!.visibility = View.GONE
        }
    }

    private fun convertToDateEvent(data: EventModel): String {
        // The event's startDate is re-parsed with its own dateFormat into the day-month-year
        // format, and the resulting string is the grouping key, so events on the same formatted
        // day share one header.
        return data.startDate.convertFormat(data.dateFormat, TimeUtils.getFormatDMYS(this), this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Any touch anywhere hides the keyboard and clears focus before normal dispatch.
        hideKeyboard()
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard()
    }

    private fun hideKeyboard() {
        // The token comes from whichever view has focus; with no focused view it is null.
        inputMM?.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        findViewById<AppCompatEditText>(R.id.edtSearch)!!.clearFocus()
    }

    override fun onResume() {
        super.onResume()
        // The cache is cleared first so the reload below reads fresh events, not the cached ones.
        CalendarContentResolver.clearEventDataCached()
        onDataReloaded()
    }

    override fun onDataReloaded() {
        // If the resolver is null the list becomes null, and makeSearch's safe calls then yield an
        // empty result.
        mListEventModel = calendarContentResolver?.readCalendarEvent()
        makeSearch(findViewById<AppCompatEditText>(R.id.edtSearch)!!.text?.toString() ?: "")
    }
}
