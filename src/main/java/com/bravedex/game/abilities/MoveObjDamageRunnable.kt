/*
 * Deals 3 damage to the target unless it is an OBS_INDEST object, and also deals 3 to the blocking
 * object when one is given.
 */
package com.bravedex.game.abilities

import com.bravedex.game.Constants
import com.bravedex.game.actors.ObjActor

class MoveObjDamageRunnable(private val target: ObjActor,
                            val blockingObj: ObjActor?)
    : Runnable{

    override fun run(){
        if(target.model.objType!=Constants.OBJ_TYPE.OBS_INDEST)
            target.model.inflictDamage(3,null,true,true,true)
        blockingObj?.model?.inflictDamage(3,null,true,true,true)
    }

}
