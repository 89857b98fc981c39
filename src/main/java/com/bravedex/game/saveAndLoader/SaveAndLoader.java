package com.bravedex.game.saveAndLoader;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.serializers.VersionFieldSerializer;
import com.bravedex.game.Assets;
import com.bravedex.game.Constants;
import com.bravedex.game.Global;
import com.bravedex.game.Job;
import com.bravedex.game.Team;
import com.bravedex.game.abilities.Ability;
import com.bravedex.game.abilities.BasicAbility;
import com.bravedex.game.abilities.CancelAbility;
import com.bravedex.game.abilities.CycleCharAbility;
import com.bravedex.game.abilities.ObjInfoAbility;
import com.bravedex.game.abilities.OpenInventoryAbility;
import com.bravedex.game.abilities.OpenMapAbility;
import com.bravedex.game.abilities.SetDirectionAbility;
import com.bravedex.game.abilities.WaitAbility;
import com.bravedex.game.actors.ObjActor;
import com.bravedex.game.actors.dungeon.DungeonGroup;
import com.bravedex.game.actors.dungeon.DungeonModel;
import com.bravedex.game.actors.dungeon.Floor;
import com.bravedex.game.actors.visualEffects.ParticleEffectAdapter;
import com.bravedex.game.sprites.NonObjSprites;
import com.bravedex.game.sprites.ObjSprites;
import com.bravedex.game.sprites.TextureRegionSprites;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.objenesis.strategy.StdInstantiatorStrategy;

/**
 * Writes the whole DungeonModel to a named save file, or only its dungeon_status to save_temp.sav.
 * Loading reads the full save, then lays the temp status over it when that file exists.
 */
public class SaveAndLoader {
	Kryo kryo,kryo_legacy;
    Output output; // for game saving only, file streaming
    Input input;

    ByteArrayOutputStream temp_save_stream=new ByteArrayOutputStream(3145728);
    String save_file_name="null";
    DungeonModel copied_dungeon_model=null;
    final boolean debug=false;
    
	public SaveAndLoader(){
		kryo = new Kryo();
        // Only this instance writes version data for each field. kryo_legacy keeps Kryo's default
        // serializer so it can still read files written without that data.
        kryo.setDefaultSerializer(VersionFieldSerializer.class);
        
        // Registration order fixes the class IDs written into save files. New registrations belong
        // at the end, and initializeLegacyLoader must keep the same order.
        kryo.register(NonObjSprites.class,new NonObjSpritesSerializer());
		kryo.register(ObjSprites.class,new ObjSpritesSerializer());
		kryo.register(TextureRegionSprites.class,new TextureRegionSpritesLoader());
		kryo.register(Job.class,new JobSerializer());
		kryo.register(ParticleEffectAdapter.class,new ParticelEffectAdapterLoader());
		kryo.register(Floor.class,new FloorSerializer());
		kryo.register(BasicAbility.class,new ActionActorSerializer());
		kryo.register(Ability.class,new AbilityActorSerializer());
        kryo.register(CancelAbility.class,new CancelActionSerializer());
        kryo.register(CycleCharAbility.class,new CycleCharAbilitySerializer());
		kryo.register(ObjInfoAbility.class,new ObjInfoAbilityActorSerializer());
        kryo.register(OpenInventoryAbility.class,new OpenInventoryActionSerializer());
        kryo.register(OpenMapAbility.class,new OpenMapActionSerializer());
		kryo.register(WaitAbility.class,new WaitActionSerializer());
		kryo.register(SetDirectionAbility.class,new SetDirectionActionSerializer());
		kryo.register(Team.class);

        // classes without a no-arg constructor are instantiated through Objenesis
        ((Kryo.DefaultInstantiatorStrategy) kryo.getInstantiatorStrategy()).setFallbackInstantiatorStrategy(new StdInstantiatorStrategy());

        // The buffer starts at 2048 bytes and can grow to 4096. Once an output stream is set, a
        // full buffer is flushed to it.
        output = new Output(2048,4096); //for game saving
    } // SaveAndLoader()

    public boolean saveToFile(String file_name) {

        try {
            // Drops bytes left from an earlier write so they do not land in the new file.
            output.clear();
            output.setOutputStream(new FileOutputStream(Gdx.files.getLocalStoragePath()+file_name));
            kryo.writeObject(output, Global.current_dungeon_model);
            output.close();
            // The full save holds everything an older temp save held.
            Gdx.files.local("save_temp.sav").delete();


        } catch (Exception e) {
            // A write failure prints the trace and asks the application to exit.
            e.printStackTrace();
            Gdx.app.exit();
        }

        return true;
    } //saveToFile

    public boolean savePartialTemp() {

        try {
            output.clear();
            output.setOutputStream(new FileOutputStream(Gdx.files.getLocalStoragePath()+ "save_temp.sav"));
            // Only the status is written; loadGame lays it over the last full save.
            kryo.writeObject(output, Global.current_dungeon_model.dungeon_status);
            output.close();

        } catch (Exception e) {
            e.printStackTrace();
            Gdx.app.exit();
        }

        return true;
    }

    public boolean loadGame(String name){

        try {
        	boolean success=false;
        	// Returns false without touching game state.
        	if(!Gdx.files.isLocalStorageAvailable()){
				Global.showBigMessage(Assets.getBundle("load_failed"), false);
        		return success;
			}
			// A missing save file throws here, outside the inner try. The end catch handles it,
			// and the method returns false with nothing switched.
			Input input=new Input(new FileInputStream(Gdx.files.getLocalStoragePath()+name));
        	DungeonModel loaded_dungeon_model;
	      	try{
		      	try{
		      		loaded_dungeon_model = kryo.readObject(input,DungeonModel.class);
		      	}finally{
		        	input.close();
		      	}
				// Old actors are cleared only after the file has been read.
				Global.clearActorManager();


				if(loaded_dungeon_model!=null){
					if(Gdx.files.local("save_temp.sav").exists()){
						Input input2=new Input(new FileInputStream(Gdx.files.getLocalStoragePath()+"save_temp.sav"));
						DungeonModel.DungeonStatus loaded_dungeon_status = kryo.readObject(input2,DungeonModel.DungeonStatus.class);
						input2.close();
						if(loaded_dungeon_status!=null){
		                    // Players are removed from the full save's room first, because the
		                    // temp status may put its current room at other grid coordinates.
		                    loaded_dungeon_model.dungeon_status.removePlayerModelsFromRoom(); //clears players from currentRoommodel
							//now swap dungeon_status with a temp saved dungeon_status
							loaded_dungeon_model.dungeon_status = loaded_dungeon_status;
							//now set this RoomModel as the current to the roomModel[x][y][z] array
							loaded_dungeon_model.room_models[loaded_dungeon_status.room_xxx][loaded_dungeon_status.room_yyy][loaded_dungeon_status.room_zzz]=loaded_dungeon_status.current_room_model;
                            loaded_dungeon_model.dungeon_status.state_machine.initializeGFSM(); //re-initialize the state machine after restoring from a temporary save
						}
					}

                    setRoomTypeOnLegacySaves(loaded_dungeon_model); //in case of older saves missing some default values (like "room_shape")
                } //if(loaded_dungeon_model!=null)
	      	}catch(Exception e){ //if failed using the default loader, try using the legacy loader
	      		try{
                	e.printStackTrace();
                    System.out.println("Try using legacy loader");
	      			initializeLegacyLoader(); //initialize an alternative loader, to load this save file
					// The save file is reopened so the legacy read starts from its first byte.
					Input input1=new Input(new FileInputStream(Gdx.files.getLocalStoragePath()+name));
					try{
			      		loaded_dungeon_model = kryo_legacy.readObject(input1,DungeonModel.class);
					}finally{
			        	input1.close();
					}
					Global.clearActorManager();
					if(loaded_dungeon_model!=null){
                        if(Gdx.files.local("save_temp.sav").exists()){
							Input input2=new Input(new FileInputStream(Gdx.files.getLocalStoragePath()+"save_temp.sav"));
							DungeonModel.DungeonStatus loaded_dungeon_status = kryo_legacy.readObject(input2,DungeonModel.DungeonStatus.class);
							input2.close();
							if(loaded_dungeon_status!=null){
                                loaded_dungeon_model.dungeon_status.removePlayerModelsFromRoom(); //clears players from currentRoommodel
                                //now swap dungeon_status with a temp saved dungeon_status
								loaded_dungeon_model.dungeon_status = loaded_dungeon_status;
                                //now set this RoomModel as the current to the roomModel[x][y][z] array
                                loaded_dungeon_model.room_models[loaded_dungeon_status.room_xxx][loaded_dungeon_status.room_yyy][loaded_dungeon_status.room_zzz]=loaded_dungeon_status.current_room_model;
                                loaded_dungeon_model.dungeon_status.state_machine.initializeGFSM(); //re-initialize the state machine after restoring from a temporary save
							}
						}
                        setRoomTypeOnLegacySaves(loaded_dungeon_model); //in case of older saves missing some default values (like "room_shape")
                    } //if loaded_dungeon_model!=null
	      		}catch(Exception e1){
	      			System.out.println("Failed to load using leagacy loader");
	      			// Both loaders failed. After the save file was found, this is the only path
	      			// that returns false.
	      			return success;
	      		}
	      	}
			// Globals are switched only for a non-null model; otherwise the method still returns
			// true.
			if(loaded_dungeon_model!=null){
				Global.dungeon_status = loaded_dungeon_model.dungeon_status;
				DungeonGroup loaded_dungeon = new DungeonGroup(loaded_dungeon_model); //Makes new DungeonGroup
				loaded_dungeon.makeTeamInventoryActorsFromModel();
				Global.setSelectedSlot(null);
				//Re-select the previously selected actor
                    if (loaded_dungeon.getModel().dungeon_status.selected_model!=null&&loaded_dungeon.getModel().dungeon_status.selected_model.getActor() instanceof ObjActor) {
                        loaded_dungeon.selectObj((ObjActor) loaded_dungeon.getModel().dungeon_status.selected_model.getActor());
                    }
					Global.setSelectedCell(null);

				//Finally switch between dungeons
				Global.current_dungeon_group=loaded_dungeon;
				Global.current_dungeon_model = loaded_dungeon.getModel();
				// Index 0 of team_lists is taken as the player team, and the HUD quick slots are
				// rebuilt from it.
				Global.setPlayerTeam(loaded_dungeon.getModel().dungeon_status.team_lists[0]);
				// Before the first game screen there is no HUD yet; that screen sets the quick slots.
				if (Global.getHUD() != null) Global.getHUD().setQuickSlotTable(Global.getPlayerTeam());
				Global.setCurrentRoom(loaded_dungeon.getCurrentRoom());
			}
		} catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
	    // The legacy loader is dropped after every load and rebuilt on the next fallback.
	    kryo_legacy=null;
        
		return true;
    } // loadGame()

	/**
	 * Fills in values older saves lack. Null room shapes become the "brick" shape, and a null
	 * game_mode becomes NORMAL_MODE.
	 */
	public void setRoomTypeOnLegacySaves(DungeonModel loaded_dungeon_model){
		//in case of older saves missing some default values (like "room_shape")
		if(loaded_dungeon_model!=null&&loaded_dungeon_model.room_models!=null){
			// dungeon_size holds the x, y and z counts, and must not exceed the room_models array
			// bounds.
			for(int zz=0;zz< loaded_dungeon_model.dungeon_size[2];zz++){
				for(int yy=0;yy< loaded_dungeon_model.dungeon_size[1];yy++){
					for(int xx=0;xx< loaded_dungeon_model.dungeon_size[0];xx++){
						if( loaded_dungeon_model.room_models[xx][yy][zz]!=null && loaded_dungeon_model.room_models[xx][yy][zz].room_shape==null){ //if the room_shape is null, set it to "brick" by default 
							loaded_dungeon_model.room_models[xx][yy][zz].room_shape = Assets.room_shapes_map.get("brick");
						}
					}
				}
			}
		}
		if(loaded_dungeon_model.game_mode==null)loaded_dungeon_model.game_mode= Constants.GAME_MODE.NORMAL_MODE;
	}

	/**
	 * Same registrations in the same order as the constructor so class IDs match. It has no
	 * VersionFieldSerializer default, so it reads files written without version data.
	 */
	public void initializeLegacyLoader(){
    	kryo_legacy = new Kryo();
    	kryo_legacy.register(NonObjSprites.class,new NonObjSpritesSerializer());
		kryo_legacy.register(ObjSprites.class,new ObjSpritesSerializer());
		kryo_legacy.register(TextureRegionSprites.class,new TextureRegionSpritesLoader());
		kryo_legacy.register(Job.class,new JobSerializer());
		kryo_legacy.register(ParticleEffectAdapter.class,new ParticelEffectAdapterLoader());
		kryo_legacy.register(Floor.class,new FloorSerializer());
		kryo_legacy.register(BasicAbility.class,new ActionActorSerializer());
		kryo_legacy.register(Ability.class,new AbilityActorSerializer());
        kryo_legacy.register(CancelAbility.class,new CancelActionSerializer());
        kryo_legacy.register(CycleCharAbility.class,new CycleCharAbilitySerializer());
		kryo_legacy.register(ObjInfoAbility.class,new ObjInfoAbilityActorSerializer());
        kryo_legacy.register(OpenInventoryAbility.class,new OpenInventoryActionSerializer());
        kryo_legacy.register(OpenMapAbility.class,new OpenMapActionSerializer());
		kryo_legacy.register(WaitAbility.class,new WaitActionSerializer());
		kryo_legacy.register(SetDirectionAbility.class,new SetDirectionActionSerializer());
		kryo_legacy.register(Team.class);

        ((Kryo.DefaultInstantiatorStrategy) kryo_legacy.getInstantiatorStrategy()).setFallbackInstantiatorStrategy(new StdInstantiatorStrategy());
    }

    /**
     * Prints like Throwable.printStackTrace but to System.out, then repeats for each cause down
     * the chain.
     */
    public static void printStackTrace(Throwable t) {
        // print the first line that would be produced by t.printStackTrace():
        System.out.println(t);

        // now print the stack frames:
        for (StackTraceElement ste : t.getStackTrace()) {
            System.out.println("\tat "+ste);
        }

        // finally, print cause:
        Throwable cause = t.getCause();
        if (cause != null) {
            // print, not println, so "Caused by" shares a line with the cause's first line.
            System.out.print("Caused by ");
            printStackTrace(cause); // recursive call
        }
    }

}
