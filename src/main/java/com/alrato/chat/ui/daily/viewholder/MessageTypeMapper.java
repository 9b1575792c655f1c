package com.alrato.chat.ui.daily.viewholder;

import com.alrato.chat.model.HostMessageBean;

/**
 * Turns a message's msg_type string into the list's view type number.
 */
public final class MessageTypeMapper {
    public static int getMessageType(HostMessageBean bean) {
		String type = bean.msg_type;
        // For example, "AUDIO" gives 5 and "BEST_HOST" gives 3. An unknown or null msg_type falls
        // through every equals check to -1.
        return "ASIDE".equals(type)?0
                :"TEXT".equals(type)?1
                    :"PICTURE".equals(type)?2
                        :"AUDIO".equals(type)?5
                            :"PHONE_CALL".equals(type)?6
                                :"BEST_HOST".equals(type)?3
                                    :"FOOTER".equals(type)?-2
                                    	:"HEADER".equals(type)?-3:
                                        -1;
    }
}
