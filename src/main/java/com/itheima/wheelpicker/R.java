package com.itheima.wheelpicker;

public final class R {
    public static final class array {
        public static final int WheelArrayDefault = 0x7f030000;
        public static final int WheelArrayWeek = 0x7f030001;
    }

    public static final class attr {
        public static final int wheel_atmospheric = 0x7f04031b;
        public static final int wheel_curtain = 0x7f04031c;
        public static final int wheel_curtain_color = 0x7f04031d;
        public static final int wheel_curved = 0x7f04031e;
        public static final int wheel_cyclic = 0x7f04031f;
        public static final int wheel_data = 0x7f040320;
        public static final int wheel_indicator = 0x7f040321;
        public static final int wheel_indicator_color = 0x7f040322;
        public static final int wheel_indicator_size = 0x7f040323;
        public static final int wheel_item_align = 0x7f040324;
        public static final int wheel_item_space = 0x7f040325;
        public static final int wheel_item_text_color = 0x7f040326;
        public static final int wheel_item_text_size = 0x7f040327;
        public static final int wheel_maximum_width_text = 0x7f040328;
        public static final int wheel_maximum_width_text_position = 0x7f040329;
        public static final int wheel_same_width = 0x7f04032a;
        public static final int wheel_selected_item_position = 0x7f04032b;
        public static final int wheel_selected_item_text_color = 0x7f04032c;
        public static final int wheel_visible_item_count = 0x7f04032d;
    }

    public static final class dimen {
        public static final int WheelIndicatorSize = 0x7f070000;
        public static final int WheelItemSpace = 0x7f070001;
        public static final int WheelItemTextSize = 0x7f070002;
        public static final int WheelMargins = 0x7f070003;
    }

    public static final class id {
        public static final int center = 0x7f090139;
        public static final int left = 0x7f090515;
        public static final int right = 0x7f090766;
        public static final int wheel_date_picker_day = 0x7f09092a;
        public static final int wheel_date_picker_day_tv = 0x7f09092b;
        public static final int wheel_date_picker_month = 0x7f09092c;
        public static final int wheel_date_picker_month_tv = 0x7f09092d;
        public static final int wheel_date_picker_year = 0x7f09092e;
        public static final int wheel_date_picker_year_tv = 0x7f09092f;
    }

    public static final class layout {
        public static final int view_wheel_date_picker = 0x7f0c0197;
    }

    public static final class string {
        public static final int Day = 0x7f100002;
        public static final int Month = 0x7f100006;
        public static final int Year = 0x7f100010;
    }

    public static final class styleable {
        public static final int[] WheelPicker = {R.attr.wheel_atmospheric, R.attr.wheel_curtain, R.attr.wheel_curtain_color, R.attr.wheel_curved, R.attr.wheel_cyclic, R.attr.wheel_data, R.attr.wheel_indicator, R.attr.wheel_indicator_color, R.attr.wheel_indicator_size, R.attr.wheel_item_align, R.attr.wheel_item_space, R.attr.wheel_item_text_color, R.attr.wheel_item_text_size, R.attr.wheel_maximum_width_text, R.attr.wheel_maximum_width_text_position, R.attr.wheel_same_width, R.attr.wheel_selected_item_position, R.attr.wheel_selected_item_text_color, R.attr.wheel_visible_item_count};
        public static final int WheelPicker_wheel_atmospheric = 0x00000000;
        public static final int WheelPicker_wheel_curtain = 0x00000001;
        public static final int WheelPicker_wheel_curtain_color = 0x00000002;
        public static final int WheelPicker_wheel_curved = 0x00000003;
        public static final int WheelPicker_wheel_cyclic = 0x00000004;
        public static final int WheelPicker_wheel_data = 0x00000005;
        public static final int WheelPicker_wheel_indicator = 0x00000006;
        public static final int WheelPicker_wheel_indicator_color = 0x00000007;
        public static final int WheelPicker_wheel_indicator_size = 0x00000008;
        public static final int WheelPicker_wheel_item_align = 0x00000009;
        public static final int WheelPicker_wheel_item_space = 0x0000000a;
        public static final int WheelPicker_wheel_item_text_color = 0x0000000b;
        public static final int WheelPicker_wheel_item_text_size = 0x0000000c;
        public static final int WheelPicker_wheel_maximum_width_text = 0x0000000d;
        public static final int WheelPicker_wheel_maximum_width_text_position = 0x0000000e;
        public static final int WheelPicker_wheel_same_width = 0x0000000f;
        public static final int WheelPicker_wheel_selected_item_position = 0x00000010;
        public static final int WheelPicker_wheel_selected_item_text_color = 0x00000011;
        public static final int WheelPicker_wheel_visible_item_count = 0x00000012;
    }
}
