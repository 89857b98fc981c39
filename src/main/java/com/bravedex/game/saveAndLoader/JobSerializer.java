/*
 * Lets Kryo store a Job as its job_name field alone. For read to find the job again, that field
 * must equal the key the job is registered under in jobs_map.
 */
package com.bravedex.game.saveAndLoader;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.bravedex.game.Assets;
import com.bravedex.game.Job;

/**
 * Saves only the key. Reading returns the shared object stored under it in Assets.jobs_map, which
 * must be loaded before any save is read.
 */
public class JobSerializer extends Serializer<Job> {

	@Override
	public void write(Kryo kryo, Output output, Job object) {
		output.writeString(object.job_name);
	}

	@Override
	public Job read(Kryo kryo, Input input, Class<Job> type) {
		// Every save that names the same job gets back one instance; no new Job is made.
		return Assets.jobs_map.get(input.readString());
	}

	@Override
	public Job copy(Kryo kryo, Job object) {
		// Returns the same instance, so a Kryo copy never duplicates a job.
		return object;
	}

}
