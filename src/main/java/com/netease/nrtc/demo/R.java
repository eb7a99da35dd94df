package com.netease.nrtc.demo;

public final class R {
	
	public static final class xml {
        public static final int about_pref = 2131165184;
        public static final int setting_pref = 2131165201;
    }
	
	 public static final class styleable {
	        public static final int ResizingText_resizing_text_min_size = 0;
	        public static final int[] ResizingText = {
	                2130772112
	        };
	    }
	
	public static final class string {
		public static final int action_settings = 2131296445;
		
		public static final int app_name = 2131296460;
		
		public static final int about_nrtc_demo = 2131296421;
		public static final int about_nrtc_demo_version_code = 2131296422;
		public static final int about_nrtc_demo_version_code_key = 2131296423;
		public static final int about_nrtc_demo_version_name = 2131296424;
		public static final int about_nrtc_demo_version_name_key = 2131296425;
		public static final int about_nrtc_demo_version_server_env = 2131296426;
		public static final int about_nrtc_demo_version_server_env_key = 2131296427;
		public static final int about_nrtc_sdk = 2131296428;
		public static final int about_nrtc_sdk_build_host = 2131296429;
		public static final int about_nrtc_sdk_build_host_key = 2131296430;
		public static final int about_nrtc_sdk_build_tag = 2131296431;
		public static final int about_nrtc_sdk_build_tag_key = 2131296432;
		public static final int about_nrtc_sdk_build_time = 2131296433;
		public static final int about_nrtc_sdk_build_time_key = 2131296434;
		public static final int about_nrtc_sdk_build_type = 2131296435;
		public static final int about_nrtc_sdk_build_type_key = 2131296436;
		public static final int about_nrtc_sdk_version_code = 2131296437;
		public static final int about_nrtc_sdk_version_code_key = 2131296438;
		public static final int about_nrtc_sdk_version_name = 2131296439;
		public static final int about_nrtc_sdk_version_name_key = 2131296440;
		public static final int about_nrtc_sdk_version_server_env = 2131296441;
		public static final int about_nrtc_sdk_version_server_env_key = 2131296442;
		public static final int about_title = 2131296443;
		
		
        public static final int action_about = 2131296444;
		public static final int button_audio = 2131296513;
        public static final int button_call = 2131296514;
        public static final int button_camera = 2131296515;
        public static final int button_handup = 2131296516;
        public static final int button_mute = 2131296517;
        public static final int button_snapshot = 2131296518;
        public static final int button_speaker = 2131296519;
        public static final int button_start_record = 2131296520;
        public static final int button_stop_record = 2131296521;
        public static final int button_switch_camera = 2131296522;
        public static final int button_switch_mode = 2131296523;
        public static final int button_switch_render = 2131296524;
        public static final int button_video = 2131296525;
        public static final int setting_net = 2131297080;
        public static final int setting_other = 2131297081;
        public static final int setting_other_server_record_audio = 2131297082;
        public static final int setting_other_server_record_audio_key = 2131297083;
        public static final int setting_other_server_record_video = 2131297084;
        public static final int setting_other_server_record_video_key = 2131297085;
        public static final int setting_title = 2131297086;
        public static final int setting_vie = 2131297087;
        public static final int setting_vie_crop = 2131297088;
        public static final int setting_vie_crop_key = 2131297089;
        public static final int setting_vie_default_front_camera = 2131297090;
        public static final int setting_vie_default_front_camera_key = 2131297091;
        public static final int setting_vie_quality = 2131297092;
        public static final int setting_vie_quality_key = 2131297093;
        public static final int setting_vie_rotation = 2131297094;
        public static final int setting_vie_rotation_key = 2131297095;
        public static final int setting_voe = 2131297096;
        public static final int setting_voe_call_proximity = 2131297097;
        public static final int setting_voe_call_proximity_key = 2131297098;
	}
	
	public static final class layout {
        public static final int about_layout = 2130968601;
		
		public static final int activity_main = 2130968643;
		
        public static final int settings_layout = 2130969084;
        
        
        public static final int chat_layout = 2130968741;
        
        public static final int render = 2130969080;
        
        public static final int multi_chat_layout = 2130968961;
	}
	
	public static final class menu {
        public static final int main = 2131820544;

    }

	 public static final class id {
	        public static final int action_settings = 2131757037;
	        public static final int audio_local_muted = 2131756784;
	        public static final int audio_remote_muted = 2131756786;
	        public static final int audio_speaking = 2131756788;
	        public static final int fps = 2131756790;
	        public static final int recording = 2131756789;
	        public static final int render = 2131756783;
	        public static final int uid = 2131756782;
	        public static final int video_local_muted = 2131756785;
	        public static final int video_remote_muted = 2131756787;
	        
	        
	        public static final int log = 2131756571;
	        public static final int leave_channel = 2131756572;
	        public static final int switch_speaker = 2131756573;
	        public static final int call_locker = 2131756574;
	        public static final int net_state = 2131756070;
	        public static final int locker = 2131756071;
	        public static final int large_size_preview = 2131756060;
	        public static final int small_size_preview = 2131756061;
	        public static final int leave = 2131756062 ;
	        
	        public static final int mute_audio_btn = 2131756063 ;
	        public static final int mute_video_btn = 2131756065 ;
	        public static final int speaker_btn = 2131756064 ;
	        public static final int switch_camera_btn = 2131756069 ;
	        public static final int switch_render_btn = 2131756066 ;
	        public static final int switch_mode_btn = 2131756067 ;
	        public static final int recorder_btn = 2131756068 ;	        
	        
	        public static final int fragment = 2131755215 ;	        
	        public static final int info = 2131755500 ;	        
	        public static final int line = 2131755584 ;	        
	    }
	
	 public static final class drawable {
	        public static final int chat_button = 2130837651;
	        public static final int fire_btn = 2130837851;

	        public static final int ic_launcher = 2130837934;
	    }

	  public static final class dimen {
	        public static final int action_bar_height = 2131361911;
	        public static final int activity_horizontal_margin = 2131361860;
	        public static final int activity_vertical_margin = 2131361923;
	        
	        
	    }
	  
	
	  public static final class color {
	        public static final int black = 2131689498;
	        public static final int blue_grey_700 = 2131689501;
	        public static final int brown = 2131689510;
	        public static final int colorAccent = 2131689520;
	        public static final int colorControlHighlight = 2131689521;
	        public static final int colorPrimary = 2131689522;
	        public static final int colorPrimaryDark = 2131689523;
	        public static final int cyan = 2131689527;
	        public static final int green = 2131689552;
	        public static final int grey = 2131689553;
	        public static final int light_blue = 2131689563;
	        public static final int light_green = 2131689564;
	        public static final int lime = 2131689566;
	        public static final int orange = 2131689583;
	        public static final int orange_700 = 2131689584;
	        public static final int purple = 2131689610;
	        public static final int red = 2131689646;
	        public static final int teal = 2131689681;
	        public static final int white = 2131689734;
	    }
	  
	  public static final class attr {
	        public static final int resizing_text_min_size = 2130772112;
	    }
	  
	  public static final class array {
	        public static final int setting_vie_quality_entries = 2131623949;
	        public static final int setting_vie_quality_values = 2131623950;
	    }
	  
}
