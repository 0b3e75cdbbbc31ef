/*
 * Runs the quote editing screen, showing a quote from the shared AppConstant list over a
 * background that swipes, button panels and a picked photo can change. onCreate sizes the buttons,
 * attaches one ButtonClickListener per button by index, and gives styleListener to the background,
 * style and size adapters so their picks call back here. layoutMode is shared by the swipes,
 * placeQuote, ButtonClickListener and the style callbacks. A gallery pick goes through
 * onActivityResult, which copies it to cache photo.jpg and calls startCrop. When the crop screen
 * returns, that file is decoded as the background.
 */
package com.ixritro.lovequotes

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixritro.cropimage.CropImage

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdRequest

import app.quotes.db.AppConstant
import app.quotes.db.BgAdapter
import app.quotes.db.ErrorReporter
import app.quotes.db.SizeAdapter
import app.quotes.db.StyleAdapter
import app.quotes.db.StyleColors
import app.quotes.db.SwipeTouchListener

import kotlinx.android.synthetic.main.activity_edit.*

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class EditActivity : AppCompatActivity() {
    /**
     * Request codes tell the two results apart in onActivityResult, so they must differ;
     * ButtonClickListener reads galleryRequestCode when starting the picker.
     */
    var galleryRequestCode = 12
    var cropRequestCode = 13
    /**
     * Quote position: 1 bottom, 2 top, any other value centre; it starts at 3 to match the centred
     * placement onCreate sets.
     */
    var layoutMode = 3

    /**
     * super.onBackPressed is not called, so the default back handling does not run here; the
     * result is set before BgAdapter.handleBack.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, intent)
        BgAdapter.handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All setup shares one try, so a failure at any step, such as an empty quote list, skips
        // everything after it and is only reported.
        try {
            setContentView(R.layout.activity_edit)

            adView.loadAd(AdRequest.Builder().build())

            // Each button is a square with a side one eighth of AppConstant.baseWidth; a width of
            // 1080 gives 135.
            val tempSize = AppConstant.baseWidth / 8
            bgBtn.layoutParams.width = tempSize
            bgBtn.layoutParams.height = tempSize
            layoutBtn.layoutParams.width = tempSize
            layoutBtn.layoutParams.height = tempSize
            stylesBtn.layoutParams.width = tempSize
            stylesBtn.layoutParams.height = tempSize
            sizeBtn.layoutParams.width = tempSize
            sizeBtn.layoutParams.height = tempSize

            doneBtn.layoutParams.width = tempSize
            doneBtn.layoutParams.height = tempSize

            galleryBtn.layoutParams.width = tempSize
            galleryBtn.layoutParams.height = tempSize


            bg.setBackgroundResource(R.drawable.b1)


            // A stored mode past the end of the list, for example 7 with 5 quotes, restarts at
            // quote 0.
            if (AppConstant.mode < AppConstant.quotes.size)
                quote.text = AppConstant.quotes[AppConstant.mode].text
            else {
                AppConstant.mode = 0
                quote.text = AppConstant.quotes[AppConstant.mode].text
            }


            val params1 = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            params1.addRule(RelativeLayout.CENTER_IN_PARENT)
            quote.layoutParams = params1

            bg_Layout.visibility = View.GONE
            styles_Layout.visibility = View.GONE
            size_Layout.visibility = View.GONE

            // These indices must match the branches of ButtonClickListener.onClick: 0 layout, 1
            // background, 2 styles, 3 done, 4 size, 5 gallery.
            layoutBtn.setOnClickListener(ButtonClickListener(0, this))
            bgBtn.setOnClickListener(ButtonClickListener(1, this))
            stylesBtn.setOnClickListener(ButtonClickListener(2, this))
            doneBtn.setOnClickListener(ButtonClickListener(3, this))
            sizeBtn.setOnClickListener(ButtonClickListener(4, this))
            galleryBtn.setOnClickListener(ButtonClickListener(5, this))


            bgRecyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // All three adapters share styleListener, which is a property initialised at
            // construction, so it is already set here although declared further down.
            bgRecyclerview.adapter = BgAdapter(this, styleListener)


            stylesRecyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            stylesRecyclerview.adapter = StyleAdapter(this, styleListener)

            sizeRecyclerview.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            sizeRecyclerview.adapter = SizeAdapter(this, styleListener)

            quote.setTextColor(Color.WHITE)
            quote.setStrokeColor(Color.BLUE)
            quote.setTextWidth(25f)

            // Swipes walk the quote list with wraparound. A left swipe moves to the next quote and
            // goes from the last back to 0. A right swipe moves to the previous quote and goes
            // from 0 to the last. Up and down move the quote one place among top, centre and bottom.
            bg.setOnTouchListener(object : SwipeTouchListener(this), EditSwipeListener {
                override fun onSwipeLeft() {
                    // With 5 quotes, mode 4 goes to 0 here, and 0 goes to 4 in onSwipeRight.
                    AppConstant.mode = if (AppConstant.mode < AppConstant.quotes.size - 1) AppConstant.mode + 1 else 0
                    quote.text = AppConstant.quotes[AppConstant.mode].text
                    val animLeftToRight = AnimationUtils.loadAnimation(this@EditActivity, R.anim.right_to_left)
                    quote.startAnimation(animLeftToRight)
                }

                override fun onSwipeRight() {
                    AppConstant.mode = if (AppConstant.mode > 0) AppConstant.mode - 1 else AppConstant.quotes.size - 1
                    quote.text = AppConstant.quotes[AppConstant.mode].text
                    val animRightToLeft = AnimationUtils.loadAnimation(this@EditActivity, R.anim.left_to_right)
                    quote.startAnimation(animRightToLeft)
                }

                // Bottom (1) goes to centre (3) and everything else to top (2), so swiping up at
                // the top keeps the quote there.
                override fun onSwipeUp() = placeQuote(if (layoutMode == 1) 3 else 2)

                // Top (2) goes to centre (3) and everything else to bottom (1).
                override fun onSwipeDown() = placeQuote(if (layoutMode == 2) 3 else 1)
            })


        } catch (vad: Exception) {

            ErrorReporter().execute("EditActivity-onCreate", vad.localizedMessage)


        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            try {

                if (requestCode == galleryRequestCode) {

                    try {
                        // The picked image is copied into the fixed cache file photo.jpg, which
                        // startCrop passes to the crop screen and the crop branch later decodes;
                        // each pick overwrites it.
                        val path = this.cacheDir.absolutePath + "/photo.jpg"
                        val file = File(path)
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                        // A missing Intent or Uri throws here, and the catch below reports it, so
                        // no crop is started.
                        val imageUri = data!!.data ?: throw NullPointerException("null cannot be cast to non-null type android.net.Uri")
                        val inputStream: InputStream
                                = contentResolver.openInputStream(imageUri)
                                ?: throw NullPointerException("null cannot be cast to non-null type java.io.InputStream")
                        inputStream.use {
                            FileOutputStream(file).use { outputStream ->
                                AppConstant().copyStream(inputStream, outputStream)
                            }
                        }
                        startCrop()
                    } catch (e: Exception) {

                        ErrorReporter().execute("EditActivity - onactivityresult-gallery", e.localizedMessage)
                    }


                } else if (requestCode == cropRequestCode) {


                    try {
                        // Only the presence of the extra is checked; the image is read from cache
                        // photo.jpg, not from the returned value.
                        if (data!!.getStringExtra("image-path") == null)
                            return

                        val resultPath = this.cacheDir.absolutePath + "/photo.jpg"


                        bg.background = BitmapDrawable(this.resources, BitmapFactory.decodeFile(resultPath))

                    } catch (e: Exception) {

                        e.printStackTrace()
                        ErrorReporter().execute("EditActivity-onactivityresut2", e.localizedMessage)



                    }


                }
            } catch (e: Exception) {

                // Reports anything the inner catches let through.
                ErrorReporter().execute("EditActivity-onactivityresutl", e.localizedMessage)

            }

        }

    }

    /**
     * Ensures photo.jpg exists, then passes its absolute path with scale, aspectX 2 and aspectY 3
     * extras to CropImage, whose result returns to onActivityResult under cropRequestCode.
     */
    fun startCrop() {
        try {
            val path = this.cacheDir.absolutePath + "/photo.jpg"
            val file = File(path)
            if (!file.exists()) {
                file.createNewFile()
            }

            val intent = Intent(this, CropImage::class.java)
            intent.putExtra("image-path", file.absolutePath)

            intent.putExtra("scale", true)
            intent.putExtra("aspectX", 2)
            intent.putExtra("aspectY", 3)
            startActivityForResult(intent, cropRequestCode)
        } catch (e: Exception) {

            e.printStackTrace()
            ErrorReporter().execute("EditActivity-crop", e.localizedMessage)

        }
    }

    /**
     * Callbacks the three adapters call when an item is picked; each one catches and reports its
     * own failure.
     */
    val styleListener = object : EditActivity.StyleNavigator {
        override fun setStyle(styleColor: StyleColors) {


            try {


                quote.setTextColor(styleColor.textColor)
                quote.setStrokeColor(styleColor.strokeColor)
                quote.invalidate()


                // The styles panel closes after a pick only while the quote is at the bottom (1);
                // in other positions it stays open for further picks.
                if (layoutMode == 1) {
                    styles_Layout.visibility = View.GONE
                }
            } catch (e: Exception) {

                ErrorReporter().execute("EditActivity - setStyle", e.localizedMessage)
            }
        }

        override fun setBackground(position: Int) {
            try {

                // position goes straight to setBackgroundResource, so the caller must pass a
                // drawable resource id rather than a list index.
                bg.setBackgroundResource(position)

                bg_Layout.visibility = View.GONE

            } catch (e: Exception) {

                ErrorReporter().execute("EditActivity - setBg", e.localizedMessage)
            }


        }

        override fun setSize(size: Float) {
            try {


                quote.setTextWidth(size)


                // Same rule as setStyle: the size panel closes after a pick only while the quote
                // is at the bottom.
                if (layoutMode == 1) {
                    size_Layout.visibility = View.GONE
                }


            } catch (e: Exception) {

                ErrorReporter().execute("EditActivity - setSize", e.localizedMessage)
            }
        }


    }


    /**
     * Puts the quote at the place of the given layoutMode.
     */
    fun placeQuote(mode: Int) {
        layoutMode = mode
        val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // Modes map to 2 top, 1 bottom and anything else centre, the same places
        // ButtonClickListener cycles through; fresh params on each call drop the previous
        // placement's rule.
        params.addRule(when (mode) {
            2 -> RelativeLayout.ALIGN_PARENT_TOP
            1 -> RelativeLayout.ALIGN_PARENT_BOTTOM
            else -> RelativeLayout.CENTER_IN_PARENT
        })
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        quote.layoutParams = params
    }

    /**
     * Vertical swipes, which SwipeTouchListener hands to a listener that implements this.
     */
    interface EditSwipeListener {
        fun onSwipeUp()

        fun onSwipeDown()
    }

    /**
     * Implemented by styleListener and passed to BgAdapter, StyleAdapter and SizeAdapter, so their
     * item picks change this screen's quote or background.
     */
    interface StyleNavigator {


        fun setBackground(position: Int)


        fun setSize(size: Float)


        fun setStyle(styleColor: StyleColors)

    }
}
