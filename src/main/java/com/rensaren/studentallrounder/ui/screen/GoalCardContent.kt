/*
 * Renders one study goal inside a card column: the title, an optional description and target date,
 * a percent label above a linear bar, then either a completion line or three progress buttons, and
 * finally edit and delete buttons. The composable keeps no state of its own. It only reads the
 * goal and hands each click to updateGoalProgress, openEditDialog or deleteGoal, passing along the
 * shared goals list, the context and the caller's form state holders. Compose observes
 * SnapshotStateList and MutableState, so any writes those helpers make to them recompose the
 * readers.
 */
package com.rensaren.studentallrounder.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Content of a single goal card: header, progress, progress controls and edit/delete actions.
@Composable
internal fun ColumnScope.GoalCardContent(
    goal: StudyGoal,
    context: Context,
    goals: SnapshotStateList<StudyGoal>,
    editingGoal: MutableState<StudyGoal?>,
    title: MutableState<String>,
    description: MutableState<String>,
    targetDate: MutableState<String>,
    formError: MutableState<String>,
    showDialog: MutableState<Boolean>,
) {
        // The 16dp padding sits inside whatever card surrounds this content, so every section
        // below is inset by the same amount.
        Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // ── Goal Header ───────────────────────────────────────────
                Text(
                    text = goal.title,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold
                )

                // isNotBlank drops a description made only of whitespace together with its spacer,
                // so no empty gap appears under the title.
                if (goal.description.isNotBlank()) {
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(text = goal.description)
                }

                // The target date string is shown exactly as stored, with no parsing or
                // formatting, and it is hidden when blank, like the description.
                if (goal.targetDate.isNotBlank()) {
                    Spacer(modifier = Modifier.height(5.dp))
                    Text(text = "🎯 Target date: ${goal.targetDate}")
                }

                Spacer(modifier = Modifier.height(12.dp))

                // ── Progress Bar ──────────────────────────────────────────
                Row(
                    modifier              = Modifier.fillMaxWidth(),
                    verticalAlignment     = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(text = "Progress", fontWeight = FontWeight.SemiBold)
                    // This shows the raw integer, so the label and the bar below both come from
                    // the same goal.progress value.
                    Text(text = "${goal.progress}%")
                }

                Spacer(modifier = Modifier.height(6.dp))

                // Dividing by the float 100f maps the 0..100 percent to the bar's 0..1 range, for
                // example 40 becomes 0.4f. An integer divisor would truncate every value below 100
                // to 0.
                val progressFraction = goal.progress / 100f

                // The lambda form of progress lets the indicator read the fraction when it draws.
                LinearProgressIndicator(
                    progress = { progressFraction },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                )

                Spacer(modifier = Modifier.height(12.dp))

                // ── Status Update ─────────────────────────────────────────
                if (goal.progress == 100) {
                    // Only a progress of exactly 100 shows this text in place of the buttons.
                    Text(
                        text          = "✅ Goal Completed!",
                        color         = MaterialTheme.colorScheme.primary,
                        fontWeight    = FontWeight.Bold
                    )
                } else {
                    // Each of the three buttons gets weight 1f, so they split the row width
                    // equally after the two 8dp gaps.
                    Row(
                        modifier              = Modifier.fillMaxWidth(),
                        verticalAlignment     = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The decrement is floored at zero here. Progress 5 gives 5 - 10 = -5,
                        // which is <= 0, so it sends 0. Progress 30 sends 20.
                        OutlinedButton(
                            onClick  = { 
                                updateGoalProgress(
                                    goals = goals,
                                    goal = goal,
                                    newProgress = if (goal.progress - 10 <= 0) 0 else goal.progress - 10,
                                    context = context
                                )
                            },
                            modifier = Modifier.weight(1f)
                        ) {
                            // maxLines = 1 keeps each label on one line inside its narrow third of
                            // the row.
                            Text(text = "- Progress", maxLines = 1)
                        }

                        // This call site adds 10 with no ceiling; updateGoalProgress caps it, so
                        // progress 95 becomes 100.
                        Button(
                            onClick  = { 
                                updateGoalProgress(
                                    goals = goals,
                                    goal = goal,
                                    newProgress = goal.progress + 10,
                                    context = context
                                )
                            },
                            modifier = Modifier.weight(1f)
                        ) {
                            Text(text = "+ Progress", maxLines = 1)
                        }

                        // This sends 100 directly, whatever the current progress is. Once the goal
                        // shown here reads 100, this whole row gives way to the completion text.
                        Button(
                            onClick  = { 
                                updateGoalProgress(
                                    goals = goals,
                                    goal = goal,
                                    newProgress = 100,
                                    context = context
                                )
                            },
                            modifier = Modifier.weight(1f)
                        ) {
                            Text(text = "Mark Done", maxLines = 1)
                        }
                    }
                }

                // This spacer separates the progress controls from the edit and delete row, which
                // is shown in both states.
                Spacer(modifier = Modifier.height(8.dp))

                // ── Edit + Delete Buttons ─────────────────────────────────
                Row(
                    modifier              = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The goal is passed together with every form state holder and the dialog
                    // flag, so the edit flow works on the caller's shared state.
                    OutlinedButton(
                        onClick  = { openEditDialog(editingGoal, title, description, targetDate, formError, showDialog, goal) },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text("Edit Goal")
                    }
                    // Delete calls deleteGoal straight away with the shared list and context. This
                    // composable adds no confirmation step.
                    OutlinedButton(
                        onClick = { 
                            deleteGoal(
                                goals = goals,
                                goal = goal,
                                context = context
                            )
                        },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(text = "Delete Goal", maxLines = 1)
                    }
                }
            }
}
