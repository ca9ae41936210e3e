package cn.evrovik.teacher.bean;

import java.io.Serializable;

/**
 * Serializable root of ChatMessageBean. Its fixed serialVersionUID keeps stored instances
 * readable.
 */
public class Entity implements Serializable {

	private static final long serialVersionUID = 180682820127116128L;

}
