/*
 * Handles clicks on the edit screen's six buttons, with one listener object per button and an
 * index choosing its action. Each action works on the EditActivity passed as target. It either
 * moves the quote by reading and writing the activity's layoutMode, toggles one of three option
 * panels, renders the editable area to a JPEG before opening the share screen, or starts the
 * gallery picker. The activity handles the picker's result under galleryRequestCode.
 */
package com.ixritro.lovequotes

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.RelativeLayout

import app.quotes.db.ErrorReporter

import kotlinx.android.synthetic.main.activity_edit.*

import java.io.File
import java.io.FileOutputStream

/**
 * target is typed Any, so each branch checks or casts it to EditActivity before touching views;
 * for index 0 to 4, any other target makes the click do nothing.
 */
class ButtonClickListener(private val index: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {


        // Any index outside 0 to 5 reaches the else and throws NullPointerException on click.
        when (this.index) {
            0 -> {
                if (target is EditActivity) {
                    // Cycles the quote position: centre -> bottom -> top -> centre
                    if (target.layoutMode == 1) {
                        // A fresh LayoutParams is built on each click so the rule of the previous
                        // position, such as ALIGN_PARENT_BOTTOM, does not stay on the view.
                        target.layoutMode = 2
                        val params1 = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                        params1.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        target.quote.layoutParams = params1

                    } else if (target.layoutMode == 3) {
                        target.layoutMode = 1
                        val params1 = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        params1.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        target.quote.layoutParams = params1

                    } else {
                        // Any value other than 1 or 3, including 2 for top, lands here and goes to
                        // centre (3).
                        target.layoutMode = 3
                        val params1 = RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                        params1.addRule(RelativeLayout.CENTER_IN_PARENT)
                        target.quote.layoutParams = params1

                    }


                    target.bg_Layout.visibility = View.GONE
                    target.styles_Layout.visibility = View.GONE

                    target.size_Layout.visibility = View.GONE


                }
            }
            1 -> {
                if (target is EditActivity) {


                    // Buttons 1, 2 and 4 follow one pattern: toggle their own panel and hide the
                    // other two, so at most one panel is open afterwards.
                    if (target.bg_Layout.visibility == View.VISIBLE) {
                        target.bg_Layout.visibility = View.GONE
                    } else {
                        target.bg_Layout.visibility = View.VISIBLE

                    }



                    target.styles_Layout.visibility = View.GONE

                    target.size_Layout.visibility = View.GONE
                }
            }

            2 -> {
                if (target is EditActivity) {


                    if (target.styles_Layout.visibility == View.VISIBLE) {
                        target.styles_Layout.visibility = View.GONE
                    } else {
                        target.styles_Layout.visibility = View.VISIBLE

                    }
                    target.bg_Layout.visibility = View.GONE

                    target.size_Layout.visibility = View.GONE
                }
            }

            3 -> {
                if (target is EditActivity) {


                    try {
                        // The bitmap takes the view's current pixel size; a width or height of 0
                        // makes createBitmap throw, which the catch reports.
                        val bitmap = Bitmap.createBitmap(target.layoutforsaving.width,
                                target.layoutforsaving.height, Bitmap.Config.ARGB_8888)
                        target.layoutforsaving.draw(Canvas(bitmap))
                        // Each save overwrites the same save1.jpg in the cache, and the share
                        // Intent carries no path or extras.
                        val path = target.cacheDir.absolutePath + "/save1.jpg"
                        val file = File(path)
                        // use closes the stream even if compress throws; JPEG keeps no alpha
                        // channel, so any ARGB_8888 transparency is lost.
                        FileOutputStream(file).use { outputStream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream)
                            outputStream.flush()
                        }

                        val share = Intent(target, ShareActivity::class.java)

                        target.startActivity(share)
                    } catch (e: Exception) {

                        ErrorReporter().execute("EditActivity - save", e.localizedMessage)
                    }

                    // These run after the try, so the panels close whether the save worked or
                    // failed.
                    target.bg_Layout.visibility = View.GONE
                    target.styles_Layout.visibility = View.GONE

                    target.size_Layout.visibility = View.GONE
                }
            }
            4 -> {

                if (target is EditActivity) {


                    if (target.size_Layout.visibility == View.VISIBLE) {
                        target.size_Layout.visibility = View.GONE
                    } else {
                        target.size_Layout.visibility = View.VISIBLE

                    }



                    target.bg_Layout.visibility = View.GONE

                    target.styles_Layout.visibility = View.GONE

                }
            }
            5 -> {

                try {
                    // The chosen image's Uri comes back to EditActivity.onActivityResult under
                    // galleryRequestCode, which copies it and starts the crop.
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.type = "image/*"
                    if (target is EditActivity)
                        target.startActivityForResult(intent, (target as EditActivity).galleryRequestCode)
                    (target as EditActivity).bg_Layout.visibility = View.GONE

                } catch (vad: Exception) {

                    vad.printStackTrace()
                }

            }

            else -> throw NullPointerException()
        }

    }


}
