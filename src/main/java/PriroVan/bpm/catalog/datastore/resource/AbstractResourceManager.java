/*
 * Keeps an in-memory catalog of definition objects keyed by UUID, filled by subclass constructors
 * that read each object's JSON text from the classpath and pass it to add. The resource folder
 * comes from the subclass's type argument, so a subclass must directly extend this class with a
 * concrete type. All lookups read the one sorted map: by id, or by scanning the values for a name,
 * optionally together with a parent id.
 */
package PriroVan.bpm.catalog.datastore.resource;

import PriroVan.bpm.catalog.MetadataObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

public abstract class AbstractResourceManager<T extends MetadataObject> {

	/**
	 * Keyed by getId(); as a TreeMap it makes load() and loadAllIds() return entries in UUID
	 * order, not in the order they were added.
	 */
	private SortedMap<UUID, T> data;

	public AbstractResourceManager() {
		this.data = new TreeMap<UUID, T>();
	}

	public List<T> load() {
		List<T> ret = new ArrayList<T>();

		for (Iterator<T> it = this.data.values().iterator(); it.hasNext();) {
			T object = it.next();
			ret.add(object);
		}
		return ret;
	}

	public T load(UUID id) {
		return this.data.get(id);
	}

	public List<UUID> loadAllIds() {
		List<UUID> ret = new ArrayList<UUID>();
		for (UUID id : this.data.keySet()) {
			ret.add(id);
		}
		return ret;
	}

	public boolean exists(UUID id) {
		return this.data.containsKey(id);
	}

	public boolean exists(String name) {
		for (MetadataObject object : this.data.values()) {
			if (name.equals(object.getName())) {
				return true;
			}
		}
		return false;
	}

	public boolean exists(String name, UUID parentId) {
		for (MetadataObject object : this.data.values()) {
			if (name.equals(object.getName()) && parentId.equals(object.getParentId())) {
				return true;
			}
		}
		return false;
	}

	public void add(T object) {
		if (object == null) {
			throw new IllegalArgumentException("The resource to add cannot be null.");
		}
		// An object whose id is already present replaces the earlier entry without error.
		this.data.put(object.getId(), object);
	}

	// Reads the classpath resource /Render/<type name>/<name>.json into a single string.
	protected String load(String name) {
		StringBuilder ret = new StringBuilder();
		InputStream input = null;
		try {
			// For RenderResourceManager and name "text" this resolves to
			// /Render/RenderDefinition/text.json.
			input = this.getClass().getResourceAsStream("/Render/" + this.getGenericTypeName() + "/" + name + ".json");
			read(input, ret);
		} catch (IOException ex) {
			throw new ResourceLoaderException("An exception ocurred while reading the definition " + name + ".", ex);
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException ex) {
					throw new ResourceLoaderException("An exception ocurred while reading the definition " + name + ".", ex);
				}
			}
		}

		return ret.toString();
	}

	private void read(final InputStream input, final StringBuilder ret) throws IOException {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(input));
			String line = reader.readLine();
			while (line != null) {
				// Line terminators are dropped, so a multi-line file comes back as one line; bytes
				// are decoded with the platform default charset.
				ret.append(line);
				line = reader.readLine();
			}
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}

	// Simple class name of the type argument given by the concrete subclass.
	private String getGenericTypeName() {
		// The casts fail with ClassCastException unless the runtime class directly extends this
		// class with a class as its type argument.
		String name = ((Class<?>) ((ParameterizedType) (this.getClass().getGenericSuperclass())).getActualTypeArguments()[0]).getName();
		// PriroVan.bpm.catalog.objects.render.LayoutDefinition becomes LayoutDefinition.
		return name.substring(name.lastIndexOf(".") + 1);
	}

}
