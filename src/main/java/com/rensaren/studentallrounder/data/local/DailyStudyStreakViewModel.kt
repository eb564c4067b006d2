/*
 * Holds the study-streak state for the UI. It exposes stored days as a StateFlow backed by the
 * DAO's live query, adds minutes to today's row, clears all rows, and counts consecutive studied
 * days. The list picks up writes once Room re-emits.
 */
package com.rensaren.studentallrounder.data.local

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DailyStudyStreakViewModel(application: Application) : AndroidViewModel(application) {

    private val dao: DailyStudyStreakDao = AppDatabase.getDatabase(application).dailyStudyStreakDao()

    // Held from the read to the write of addStudyTime, so two quick additions both count.
    private val addLock = Mutex()

    /**
     * Keeps the query alive for five seconds after the last collector leaves, so a quick
     * configuration change does not restart it; the initial value is an empty list.
     */
    val studyDays: StateFlow<List<DailyStudyStreakEntity>> =
        dao.getAllStudyDays()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun addStudyTime(minutes: Int) {
        if (minutes <= 0) return
        viewModelScope.launch { addLock.withLock {
            val today = getTodayDate()
            val existing = dao.getStudyDay(today)
            // With 30 minutes stored and minutes = 15, today's row is replaced with 45.
            val newMinutes = (existing?.studiedMinutes ?: 0) + minutes
            dao.saveStudyDay(DailyStudyStreakEntity(today, newMinutes))
        } }
    }

    fun resetStreak() {
        viewModelScope.launch {
            dao.deleteAllStudyDays()
        }
    }

    fun getCurrentStreak(days: List<DailyStudyStreakEntity>): Int {
        if (days.isEmpty()) return 0
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Zero-minute days are dropped, and only dates that parse survive the round trip.
        val studiedDates = days.filter { it.studiedMinutes > 0 }
            .mapNotNull {
                try { format.parse(it.date) } catch (e: Exception) { null }
            }
            .map { format.format(it) }
            .toSet()
        var streak = 0
        val today = Calendar.getInstance()
        // Counting starts at today, so the result is 0 when today has no minutes; with rows for
        // today and the two days before it, the loop returns 3.
        while (true) {
            val dateStr = format.format(today.time)
            if (studiedDates.contains(dateStr)) {
                streak++
                today.add(Calendar.DAY_OF_YEAR, -1)
            } else {
                break
            }
        }
        return streak
    }

    private fun getTodayDate(): String {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return format.format(Date())
    }
}
