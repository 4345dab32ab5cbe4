/*
 * Builds the About page: a top bar with a back action, a centred app icon with the installed
 * version beneath it, and two tappable links pinned to the bottom. The version text is read once
 * from the package manager, and a line is appended to it while the view model reports debug mode.
 * Tapping the icon and the links is passed on to the view model and to the caller's startWeb
 * callback.
 */
package com.android.yanghai.ui.screen

import android.content.pm.PackageManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.yanghai.R
import com.android.yanghai.app.APP
import com.android.yanghai.ui.viewmodel.AboutViewModel
import com.android.yanghai.widget.compose.TopBarNavigationExample

@Composable
fun AboutScreen(viewModel:AboutViewModel,onBackPressed:()->Unit,startWeb:(url:String)->Unit) {
    // Remembered without keys, so the package lookup runs once while this screen stays in
    // composition; a versionName of "1.2" yields " v1.2".
    val version = remember {
        val packageInfo = APP.context.packageManager.getPackageInfo(APP.context.packageName,
            PackageManager.GET_ACTIVITIES)
        " v"+packageInfo.versionName
    }
    // Keyed on isDebug, so the text is rebuilt whenever that value differs at recomposition; with
    // isDebug true, " v1.2" gains a second, indented line.
    val state = remember(viewModel.isDebug) { derivedStateOf { version + (if (!viewModel.isDebug)"" else "\n  调试模式") } }
    TopBarNavigationExample("关于我们",onBackPressed, Modifier.fillMaxSize()) {
        // Both columns below fill this Box and overlap; the first centres its content and the
        // second pushes its content to the bottom edge.
        Box(modifier = Modifier.padding(it)) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentHeight(Alignment.CenterVertically)
                    .wrapContentWidth(Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Surface(shape = RoundedCornerShape(10.dp)) {
                    // Only the 80dp image is clickable, and each tap is forwarded to clickIcon.
                    Image(
                        painter = painterResource(R.mipmap.ic_launcher),
                        contentDescription = null,
                        modifier = Modifier
                            .size(80.dp)
                            .clickable{viewModel.clickIcon() })
                }
                Text(text = state.value, modifier =Modifier.padding(top=10.dp), fontSize = 18.sp, textAlign = TextAlign.Center)
            }
            // This column has no click handler of its own, so taps outside its texts still reach
            // the icon beneath it.
            Column(modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally
            ){
                BottomText("隐私政策", Modifier.clickable { startWeb("http://www.company.example/privacy-policy.html") })
                BottomText("IPC备案号:粤ICP备10231363号-18A >",Modifier.clickable{
                    startWeb("https://beian.miit.gov.cn/#/Integrated/recordQuery")
                })
            }
        }

    }
}
/**
 * The bottom padding is added after the caller's clickable, so those 10dp also respond to taps.
 */
@Composable
private fun BottomText(s:String,modifier: Modifier){
    Text(text =s,  modifier.padding(bottom = 10.dp),color = MaterialTheme.colorScheme.secondary, fontSize = 16.sp)
}
@Composable
@Preview(showBackground = true)
private fun PreView() {
    // The preview passes a new view model and no-op callbacks, so taps do nothing there.
    val model = AboutViewModel()
    AboutScreen(model,{},{})
}
