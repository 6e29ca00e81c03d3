/*
 * Renders a rewards screen with a coin balance card, a scrollable list of task cards and a
 * floating customer service button, and plays a coin flight animation when a reward is claimed.
 * WelfareCenterScreen reads the activity home data from its view model, or from previewData in the
 * IDE preview, and observes the wallet on appViewModel. It passes the displayed balance down into
 * IncomeCard and one shared reward callback into each task card. When a card reports earned coins,
 * a reward window opens; its callback refreshes both data sources, adds FlyingCoin entries that
 * AnimatedFlyingCoin moves from the screen centre toward the balance text, and then raises the
 * displayed balance. The balance text reports its position back up through onPositioned so the
 * coins know where to land. TaskItem and DayCoinItem are standalone row and day-cell layouts with
 * click handlers that callers can override.
 */
package com.renvivo.app.ui.welfare

import android.app.Activity
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvivo.app.R
import com.renvivo.app.app.appViewModel
import com.renvivo.app.app.ad.utils.playSoundCoin
import com.renvivo.app.app.common.component.dialog.CoinRewardWindow
import com.renvivo.app.app.ext.clickableDebounce
import com.renvivo.app.app.ext.formatWithoutRounding
import com.renvivo.app.app.isPalmBabyApp
import com.renvivo.app.data.model.bean.welfare.ActivityHomeInfo
import com.renvivo.app.data.model.bean.welfare.CoinWalletResponse
import com.renvivo.app.data.model.bean.welfare.ShoppingInfo
import com.renvivo.app.data.model.bean.welfare.SignDetail
import com.renvivo.app.data.model.bean.welfare.SignInfo
import com.renvivo.app.data.model.bean.welfare.VideoInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

/**
 * viewModel may be null, as in the preview, and then every viewModel call is skipped by the safe
 * call. In inspection mode the screen takes previewData instead of observing LiveData, and it
 * skips appViewModel while building the screen.
 */
@Composable
fun WelfareCenterScreen(
    viewModel: WelfareCenterViewModel? = null,

    previewData: ActivityHomeInfo? = null,
) {
    // This is null when the composition's context is not an Activity. The value is passed
    // unchanged to CoinRewardWindow.
    val activity = LocalContext.current as? Activity
    val isPreView = LocalInspectionMode.current

    // Outside preview, observeAsState recomposes the screen each time activityHomeInfo emits. It
    // stays null until the first emission, and while it is null none of the three task cards
    // appear.
    val activityHomeInfo =
        if (isPreView) previewData else viewModel?.activityHomeInfo?.observeAsState()?.value

    // Each section is optional. A null section, or one whose available flag is false, adds no item
    // to the list below.
    val checkin = activityHomeInfo?.checkin
    val dailyVideo = activityHomeInfo?.dailyVideo
    val tiktokMall = activityHomeInfo?.tiktokMall

    // The wallet is observed on appViewModel rather than on the screen's own view model. It stays
    // null in preview, so there the card shows a balance of 0.
    val coinWallet = if (isPreView) null else appViewModel.coinWallet.observeAsState().value

    // coinBalance is the number shown on the card. It is kept apart from the wallet so it can lag
    // behind the server while coins fly. hasInitBalance switches IncomeCard from snapping to a 1 s
    // count-up. isAnimatingCoins blocks wallet updates during the flight.
    var coinBalance by remember { mutableIntStateOf(0) }
    var hasInitBalance by remember { mutableStateOf(false) }
    var isAnimatingCoins by remember { mutableStateOf(false) }
    // This effect restarts whenever a new wallet object arrives. The first non-null wallet is
    // written to coinBalance while hasInitBalance is still false, so IncomeCard snaps to it. The
    // 100 ms delay lets that snap happen before animation is turned on. If another wallet arrives
    // within those 100 ms, the effect is cancelled before the flag is set, and the next value also
    // snaps.
    LaunchedEffect(coinWallet) {
        coinWallet?.let { wallet ->
            if (!hasInitBalance) {
                // 首次进入页面：直接赋值服务器数据，不播放动画
                coinBalance = wallet.balance
                delay(100)
                hasInitBalance = true
            } else {
                // 页面已经处于前台，此后每次刷新接口拿到的最新 balance
                if (!isAnimatingCoins) {
                    // Worked example: the balance is 500 and the user earns 30. The refresh
                    // started by executeCoinAnimation may return 530 while coins are flying; that
                    // value is dropped here. The coroutine later adds 30 itself and reaches the
                    // same 530, counting up only once.
                    coinBalance = wallet.balance
                }
            }
        }
    }
    // This runs once when the screen enters composition. It loads the task data and asks
    // appViewModel to fetch the wallet. The wallet result arrives through the observed LiveData
    // above, not as a return value.
    LaunchedEffect(Unit) {
        viewModel?.getActivityHome()
        if (!isPreView) {
            appViewModel.fetchCoinWallet()
        }
    }

    // This holds the root coordinates of the balance number, written by IncomeCard's onPositioned.
    // It stays Offset.Zero until the card is first laid out. flyingCoins is the state list that
    // drives which AnimatedFlyingCoin instances exist.
    var targetPosition by remember { mutableStateOf(Offset.Zero) }
    // 存储所有正在移动的金币
    val flyingCoins = remember { mutableStateListOf<FlyingCoin>() }

    // This scope is tied to the composition. If the screen leaves composition, the coin-spawning
    // loop launched in it is cancelled, and the final balance increment and flag reset are skipped
    // too.
    val scope = rememberCoroutineScope()

    // 获取当前屏幕尺寸
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // The screen size is converted to pixels because FlyingCoin coordinates and the coin offset
    // are pixel values. For example, 360 dp at density 3 gives 1080 px, so coins start at x 540.
    val screenWidthPx = with(density) { configuration.screenWidthDp.dp.toPx() }
    val screenHeightPx = with(density) { configuration.screenHeightDp.dp.toPx() }

    // 弹出金币奖励窗口，确认后播放音效、刷新数据并启动金币飞行动画
    fun showCoinRewardWindow(
        earnCoin: Int,
        type: CoinRewardWindow.ButtonType
    ) {

        // A zero or negative reward opens no window and plays no animation.
        if (earnCoin <= 0) return

        // Both window callbacks share this lambda. It plays the coin sound, marks the animation as
        // running, refreshes the task data and the wallet, then adds coinCount coins interval ms
        // apart. With 10 coins at 20 ms, the loop lasts about 200 ms; after the further 1000 ms
        // wait, the balance rises by earnCoin about 1.2 s after confirmation, close to when the
        // last coins land.
        val executeCoinAnimation = { coinCount: Int, interval: Long ->

            playSoundCoin()
            isAnimatingCoins = true
            viewModel?.getActivityHome()
            appViewModel.fetchCoinWallet()
            scope.launch {
                // 金币从屏幕中央散开后依次飞向余额位置
                repeat(coinCount) {
                    // Each coin starts at the screen centre and scatters to a random point
                    // anywhere across the width and within the upper half of the height, since
                    // scatterY is below screenHeightPx / 2. Its id comes from Random.nextInt and
                    // is used as its composition key below.
                    flyingCoins.add(
                        FlyingCoin(
                            id = Random.nextInt(),
                            startX = screenWidthPx / 2,
                            startY = screenHeightPx / 2,
                            scatterX = Random.nextFloat() * screenWidthPx,
                            scatterY = Random.nextFloat() * screenHeightPx / 2
                        )
                    )
                    delay(interval)
                }
                delay(1000)
                // Adding earnCoin to the local value, instead of reading the wallet, makes
                // IncomeCard count up by exactly the reward over its 1 s tween. Clearing
                // isAnimatingCoins afterwards lets later wallet emissions overwrite the balance
                // again.
                coinBalance += earnCoin
                isAnimatingCoins = false
            }

        }
        // The window is always built with the SINGLE_RECEIVE button type. Both callbacks passed to
        // it start the same animation: 10 coins spaced 20 ms apart.
        val window = CoinRewardWindow(
            activity,
            earnCoin,
            CoinRewardWindow.ButtonType.SINGLE_RECEIVE,
            { executeCoinAnimation(10, 20L) },
            { executeCoinAnimation(10, 20L) },
        )
        window.show()
    }

    // Every colour, gradient and card drawable below is picked from one of two sets by
    // isPalmBabyApp. They are evaluated again on each recomposition.
    val appThemeColor = Color(if (isPalmBabyApp()) 0xFF4EE2B0 else 0xFFFFAE22)
    val appBackgroundColor =
        if (isPalmBabyApp()) {
            Brush.verticalGradient(listOf(Color(0xFFCDFFEB), Color(0xFFFAFAFA)))
        } else {
            Brush.verticalGradient(
                colors = listOf(
                    Color(0xFFFFF5CD),
                    Color(0xFFFAFAFA)
                )
            )
        }
    val appSubtleGradient =
        if (isPalmBabyApp()) {
            Brush.horizontalGradient(colors = listOf(Color(0xFF1DC8A6), Color(0xFF50EBC4)))
        } else {
            Brush.verticalGradient(colors = listOf(Color(0xFFFEDD5A), Color(0xFFFFCB2F)))
        }
    // These colours are passed down to the task cards. itemTextColorChecked also colours the task
    // header and the customer service label.
    val itemBgColorChecked = if (isPalmBabyApp()) Color.White else Color.Black
    val itemBgUnselected = Color(if (isPalmBabyApp()) 0xFFE5FFC4 else 0xFFFDF6DB)
    val itemTextColorChecked = Color(0xFF333333)
    val cardBgRes =
        if (isPalmBabyApp()) R.drawable.bg_baby_welfare_top_card else R.drawable.bg_welfare_top_card

    // Children of this Box draw in order. The customer service button therefore sits over the
    // list, and the flying coins, composed last, draw above everything else.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(appBackgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // IncomeCard has a fixed 176 dp height. Inside this Column, the LazyColumn's fillMaxSize
        // takes only the height that remains below the card.
        Column(modifier = Modifier.fillMaxSize()) {

            // The trailing lambda feeds the balance text's root position into targetPosition.
            // useAnimation follows hasInitBalance, so the first server value appears at once
            // instead of counting up from zero.
            IncomeCard(
                globalWallet = coinWallet,
                bgCardDrawable = cardBgRes,
                coinBalance = coinBalance,
                useAnimation = hasInitBalance,
                { targetPosition = it }
            )
            // The rounded light background is drawn inside the 16 dp side padding. The 80 dp
            // bottom content padding leaves empty space after the last card, where the floating
            // button overlaps the list.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .background(
                        Color(0xFFFFFBF5),
                        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                    )
                    .padding(top = 8.dp),
                contentPadding = PaddingValues(bottom = 80.dp)
            ) {
                item { TaskHeader(itemTextColorChecked) }

                // Every card receives the same reward callback. The earned amount and the type it
                // reports are forwarded to showCoinRewardWindow.
                if (checkin != null && checkin.available) {
                    item {
                        SignInCard(
                            checkin,
                            appSubtleGradient,
                            itemBgColorChecked,
                            viewModel,
                            appThemeColor,
                            itemBgUnselected
                        ) { earnCoin, type -> showCoinRewardWindow(earnCoin, type) }
                    }
                }
                if (dailyVideo != null && dailyVideo.available) {
                    item {
                        VideoTaskCard(
                            dailyVideo,
                            appSubtleGradient,
                            itemBgColorChecked,
                            viewModel
                        ) { earnCoin, type -> showCoinRewardWindow(earnCoin, type) }
                    }
                }
                if (tiktokMall != null && tiktokMall.available) {
                    item {
                        ShoppingTaskCard(
                            tiktokMall,
                            appSubtleGradient,
                            itemBgColorChecked,
                            viewModel
                        ) { earnCoin, type -> showCoinRewardWindow(earnCoin, type) }
                    }
                }
            }
        }

        // 客服浮窗
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd) // 必须在 Box 中调用，定位到右下角
                .padding(end = 16.dp, bottom = 32.dp) // 留出一定间距
                .clickableDebounce { CustomerServiceLambda() },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_customer_service),
                contentDescription = "客服",
                modifier = Modifier.size(28.dp),
                tint = Color(0xFF333333)
            )
            Text(
                text = "客服",
                color = itemTextColorChecked,
                fontSize = 12.sp
            )
        }

        // Each coin is composed under its own id, so removing one coin from the list does not
        // restart the animation state of the others. onArrived removes the coin once its flight
        // ends.
        flyingCoins.forEach { coin ->
            key(coin.id) {
                AnimatedFlyingCoin(coin, targetPosition) {
                    flyingCoins.remove(coin)
                }
            }
        }

    }
}


/**
 * Draws the balance card: the coin balance with a cash estimate on the left, and the total
 * withdrawn with a withdraw action on the right. The balance counts up over 1000 ms with
 * FastOutSlowInEasing when useAnimation is true. Otherwise snap() makes it jump straight to
 * coinBalance.
 */
@Composable
fun IncomeCard(
    globalWallet: CoinWalletResponse?,
    bgCardDrawable: Int,
    coinBalance: Int,
    useAnimation: Boolean = false,
    onPositioned: (Offset) -> Unit,
) {
    // 如果 useAnimation 为 false，说明首次加载，直接显示最终值，不走动画
    val animatedBalance by animateIntAsState(
        targetValue = coinBalance,
        animationSpec = if (useAnimation) tween(durationMillis = 1000, easing = FastOutSlowInEasing) else snap(),
        label = "coinBalance"
    )

    // The whole card is clickable. The right column and the withdraw row have their own debounced
    // click handlers nested inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(176.dp)
            .padding(16.dp)
            .clickableDebounce {
                IncomeCardClick()
            }
    ) {

        Image(
            painter = painterResource(bgCardDrawable),
            contentDescription = "卡片背景",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        // The content area sits inside the background image, with extra top and side insets. A 1
        // dp by 20 dp divider is aligned to its bottom centre, between the two columns.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .fillMaxHeight()
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp, bottom = 16.dp),
        ) {
            // 底部居中的分隔线
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(20.dp)
                    .align(Alignment.BottomCenter)
                    .background(Color(0xFFCBC37E))
            )
            // 使用 Row 并设置权重分配左右区域
            Row(modifier = Modifier.fillMaxSize()) {

                // 左侧：金币收益
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "金币收益",
                            color = Color(0xFF404040),
                            fontSize = 13.sp
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        Icon(
                            painter = painterResource(R.drawable.icon_arrow_right),
                            contentDescription = "arrow",
                            modifier = Modifier.size(14.dp),
                            tint = Color(0x99404040)
                        )
                    }
                    // 使用 Box(Modifier.weight(1f)) 占位，防止文字因为字体差异发生高度抖动
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                        Row(verticalAlignment = Alignment.Bottom) {
                            // The number reports its position in root coordinates each time it is
                            // laid out. This is the point the flying coins aim at, plus their
                            // small offset.
                            Text(
                                text = "$animatedBalance",
                                modifier = Modifier.onGloballyPositioned { onPositioned(it.positionInRoot()) },
                                style = TextStyle(
                                    color = Color.Black,
                                    fontSize = 28.sp,
                                    fontWeight = FontWeight.ExtraBold,
                                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                                )
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                text = "个",
                                color = Color(0xFF666666),
                                fontSize = 12.sp,
                                modifier = Modifier.padding(bottom = 6.dp)
                            )
                        }
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The server's cashAmount is shown when present. Otherwise the estimate is
                        // animatedBalance divided by 10000, so 12345 coins becomes 1.2345 before
                        // formatWithoutRounding formats it. Because it reads the animated value,
                        // the fallback text counts up together with the balance.
                        Text(
                            text = "约等于${globalWallet?.cashAmount ?: formatWithoutRounding(animatedBalance / 10000.0)}元",
                            color = Color(0xFF666666),
                            fontSize = 12.sp
                        )
                    }
                }

                // 右侧：现金收益
                Column(modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(0.5f)
                    .clickableDebounce {
                        WithdrawListClick()
                    },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = "现金收益",
                            color = Color(0xFF404040),
                            fontSize = 13.sp
                        )
                        Spacer(modifier = Modifier.width(2.dp))
                        Icon(
                            painter = painterResource(R.drawable.icon_arrow_right),
                            contentDescription = "arrow",
                            modifier = Modifier.size(14.dp),
                            tint = Color(0x99404040)
                        )
                    }
                    // Like the left column, the number sits in a weighted Box, so the title, the
                    // number and the withdraw row share the column height.
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                        Row(verticalAlignment = Alignment.Bottom) {
                            // totalWithdrawn uses the same divisor of 10000. It is treated as 0
                            // when the wallet is null, as it is in preview.
                            Text(
                                text = formatWithoutRounding((globalWallet?.totalWithdrawn ?: 0) / 10000.0),
                                style = TextStyle(
                                    color = Color.Black,
                                    fontSize = 28.sp,
                                    fontWeight = FontWeight.ExtraBold,
                                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                                )
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            Text(
                                text = "元",
                                color = Color(0xFF666666),
                                fontSize = 12.sp,
                                modifier = Modifier.padding(bottom = 6.dp)
                            )
                        }
                    }

                    // 提现按钮
                    Row(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .fillMaxWidth()
                            .clickableDebounce {
                                WithdrawClick()
                            },
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "去提现",
                            color = Color(0xFF333333),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_welfare_card_arrow),
                            contentDescription = "提现",
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .size(7.dp)
                        )
                    }
                }

            }
        }
    }
}

/**
 * Shows a title and subtitle on the left and a pill-shaped button on the right. An optional
 * content slot renders below after a 12 dp gap; with null content, only the header row and the gap
 * are drawn. onButtonClick defaults to TaskItemClick.
 */
@Composable
fun TaskItem(
    title: String,
    subtitle: String,
    buttonText: String,
    buttonColor: Brush,
    buttonTextColor: Color,
    onButtonClick: () -> Unit = { TaskItemClick() },

    content: @Composable() (() -> Unit)? = null
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 16.dp)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = subtitle,
                    color = Color(0xFF959595),
                    fontSize = 12.sp
                )
            }

            // The background is applied before clickableDebounce, and the padding after it. As a
            // result, both the pill shape and the touch area include the 16 by 6 dp space around
            // the label.
            Box(
                modifier = Modifier
                    .background(buttonColor, shape = RoundedCornerShape(50))
                    .clickableDebounce {
                        onButtonClick.invoke()
                    }
                    .padding(horizontal = 16.dp, vertical = 6.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = buttonText,
                    color = buttonTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        content?.invoke()
    }
}





/**
 * Draws a single 54 by 72 dp day cell with the day title, a coin icon and the amount. Its text
 * colour, border, amount colour and opacity are chosen from status and isCurrent, as traced below.
 */
@Composable
fun DayCoinItem(
    title: String, // "周一"
    coinAmount: String,    // "+10"
    status: DayStatus,
    isCurrent: Boolean,
    themeColor: Color,
    bgColorUnselected: Color,
    onClick: () -> Unit = { DayCoinItemClick() },

    ) {
    // SIGNED days, and LOCKED days through else, get grey text. PENDING text is dark only on the
    // current day. MISS_MAKEUP text uses the theme colour.
    val textColor = when (status) {
        DayStatus.SIGNED -> Color(0xFF999999)
        DayStatus.PENDING -> if (isCurrent) Color(0xFF333333) else Color(0xFF999999)
        DayStatus.MISS_MAKEUP -> themeColor
        else -> Color(0xFF999999)
    }

    // This when has no else branch, so it covers every DayStatus value. Signed days fade to half
    // opacity; all other days stay opaque. Because alpha comes last in the modifier chain, the
    // fade applies only to the cell's content, not to its background or border.
    val alpha = when (status) {
        DayStatus.SIGNED -> 0.5f
        DayStatus.PENDING, DayStatus.MISS_MAKEUP, DayStatus.LOCKED -> 1.0f
    }

    // The border is 1 dp in the theme colour on the current day or on a MISS_MAKEUP day. Otherwise
    // it has zero width and is transparent, so a past signed day, for example, shows no border.
    Column(
        modifier = Modifier
            .width(54.dp)
            .height(72.dp)
            .background(bgColorUnselected, shape = RoundedCornerShape(8.dp))
            .border(
                width = if (!isCurrent && status != DayStatus.MISS_MAKEUP) 0.dp else 1.dp,
                color = if (!isCurrent && status != DayStatus.MISS_MAKEUP) Color.Transparent else themeColor,
                shape = RoundedCornerShape(8.dp)
            )
            .clickableDebounce {
                onClick.invoke()
            }
            .padding(4.dp)
            .alpha(alpha),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Text(
            text = title,
            color = textColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(6.dp))
        Image(
            painter = painterResource(R.drawable.ic_coin),
            contentDescription = "金币",
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.height(2.dp))
        // Amounts for locked and signed days are greyed out. Pending and missed-makeup amounts use
        // themeColor.
        Text(
            text = coinAmount,
            color = if (status == DayStatus.LOCKED || status == DayStatus.SIGNED) Color(0xFFCCCCCC) else themeColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
/**
 * Moves one coin in two legs, driven by step. Step 0 is the start position at 0.2 scale. Step 1
 * scatters to the random point at full size over 350 ms. Step 2 flies to the balance text, offset
 * 20 px right and 10 px down, and shrinks to 0.4 over 600 ms. Each animateFloatAsState uses its
 * first target as its initial value, so step 0 itself is not animated.
 */
@Composable
fun AnimatedFlyingCoin(
    coin: FlyingCoin,
    targetPosition: Offset,
    onArrived: () -> Unit
) {
    var step by remember { mutableIntStateOf(0) }

    // The tween duration is read from the current step. The change into step 1 therefore animates
    // over 350 ms, and the change into step 2 over 600 ms.
    val x by animateFloatAsState(
        targetValue = when (step) {
            0 -> coin.startX
            1 -> coin.scatterX
            else -> targetPosition.x + 20f // 目标位置偏移
        },
        animationSpec = tween(durationMillis = if (step == 1) 350 else 600, easing = FastOutSlowInEasing),
        label = "flyX"
    )

    val y by animateFloatAsState(
        targetValue = when (step) {
            0 -> coin.startY
            1 -> coin.scatterY
            else -> targetPosition.y + 10f // 目标位置偏移
        },
        animationSpec = tween(durationMillis = if (step == 1) 350 else 600, easing = FastOutSlowInEasing),
        label = "flyY"
    )

    val scale by animateFloatAsState(
        targetValue = when (step) {
            0 -> 0.2f
            1 -> 1.0f
            else -> 0.4f
        },
        animationSpec = tween(durationMillis = if (step == 1) 350 else 600),
        label = "flyScale"
    )

    // 透明度动画
    val alpha by animateFloatAsState(
        targetValue = if (step == 2) 0f else 1f,
        animationSpec = tween(
            durationMillis = 300,
            delayMillis = 400 // 飞行一半时（即金币密集重叠时）开始消失
        ),
        label = "flyAlpha"
    )

    // Keyed on coin.id, the sequence runs once for each coin. The first wait adds 0 to 99 ms at
    // random, staggering the second leg among coins spawned close together, so each flight lasts
    // 950 to 1049 ms. The fade starts 400 ms into step 2 and lasts 300 ms. onArrived fires at 600
    // ms, when the fade is two thirds done, and the caller then removes the coin.
    LaunchedEffect(coin.id) {
        step = 1
        delay(350 + Random.nextLong(100))
        step = 2
        delay(600) // 留出飞行时间
        onArrived()
    }

    // x and y are read inside the offset lambda, so they are applied at placement in pixels. The
    // offset positions the image's top-left corner, not its centre.
    Image(
        painter = painterResource(R.drawable.ic_coin),
        contentDescription = "Animated Coin",
        modifier = Modifier
            .offset { IntOffset(x.toInt(), y.toInt()) }
            .size(40.dp)
            .scale(scale)
            .alpha(alpha)
    )
}

/**
 * Renders the screen with fixed sample data, where all three sections are available, and with no
 * view model. It composes in inspection mode without loading data, and the wallet values stay
 * empty.
 */
@Preview(showBackground = true)
@Composable
fun WelfareCenterScreenPreview() {
    WelfareCenterScreen(
        previewData = ActivityHomeInfo(
            checkin = SignInfo(
                activityId = "act_palm_checkin_7d",
                title = "每日签到",
                available = true,
                dayIndex = 5,
                cycleDays = 7,
                days = listOf(
                    SignDetail(
                        day = 1,
                        coin = 10,
                        status = "signed"
                    ),
                    SignDetail(day = 2, coin = 20, status = "missed", isMakeup = true),
                    SignDetail(day = 3, coin = 10, status = "missed", isMakeup = false),
                    SignDetail(day = 4, coin = 10, status = "signed"),
                    SignDetail(day = 5, coin = 10, status = "pending"),
                    SignDetail(day = 6, coin = 10, status = "locked"),
                    SignDetail(day = 7, coin = 10, status = "locked")
                ),
                makeupLimit = 2,

                status = "in_progress"
            ),
            dailyVideo = VideoInfo(
                activityId = "act_palm_daily_video",
                title = "看视频赚金币",
                available = true,
                finishedCount = 0,
                maxCount = 5,
                totalEarnedCoin = 0,
                status = "in_progress"
            ),
            tiktokMall = ShoppingInfo(
                activityId = "act_palm_tiktok_mall",
                title = "逛街赚金币",
                available = true,
                finishedCount = 0,
                maxCount = 3,
                totalEarnedCoin = 0,
                status = "in_progress"
            ),
        )
    )
}
