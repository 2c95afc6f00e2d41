/*
 * Holds a server timestamp and six id-keyed maps of model objects, and implements the model
 * contract of deep equality, validation, deep copy and delta by handing each attribute to a
 * per-attribute engine on the singleton Engine. The nested Engine builds those attribute engines
 * in initialise. The timestamp uses a long engine, and each map uses a map engine that pairs a
 * BackendIdEngine key typedef with the value class's own engine. Validation and delta record what
 * they have visited in their context, so an object or object pair reached twice reuses its
 * recorded result instead of being walked again. The timestamp carries a separate null flag
 * because a primitive long cannot be null.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.MapTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class Snapshot implements ModelClass
{

	private static final long serialVersionUID = 1L;


	/**
	 * delta compares this value with the other object's typeId to detect a class mismatch before
	 * any attribute is compared.
	 */
	public String typeId()
	{
		return Snapshot.TYPE_ID;
	}


	/**
	 * Also used as the key for the delta policy lookup in deltaAttributes and passed to
	 * ClassTypeEngine.add in validateClass, so changing it changes both.
	 */
	public static final String TYPE_ID = "evita_Snapshot";




	/**
	 * The object itself serves as its delta identity, so the identity is the instance rather than
	 * any id value it holds.
	 */
	@Override
	public Object deltaId()
	{
		return this;
	}

	/**
	 * invokerClass is ignored, so every caller gets the same id.
	 */
	@Override
	public String typeId(final Class<?> invokerClass)
	{
		return typeId();
	}

	//
	// server timestamp
	//
	public void setServerTimestamp(final long _serverTimestamp)
	{
		this._serverTimestamp = _serverTimestamp;
		// Clearing the flag is what makes getServerTimestamp return the value; without it the
		// getter would still throw, because the flag starts as true.
		this._serverTimestampNull = false;
	}

	public long getServerTimestamp()
	{
		// Reading before any set, or after setServerTimestampNull, throws instead of returning 0,
		// and the exception names the attribute through the Attributes enum.
		if (this._serverTimestampNull) { throw new UndefinedPrimitiveFieldException(Attributes.serverTimestamp.name()) ; } ;
		return this._serverTimestamp;
	}

	public void setServerTimestampNull()
	{
		// Only the flag is raised; the stored long stays in the field and is still copied by
		// deepCopyAttributes, but the getter will no longer return it.
		this._serverTimestampNull = true;
	}

	public boolean isServerTimestampNull()
	{
		return _serverTimestampNull;
	}

	/**
	 * Meaningful only while _serverTimestampNull is false; deepEquals, validation and delta always
	 * pass it together with that flag.
	 */
	private long 	             _serverTimestamp;
	/**
	 * Starts true, so a newly created Snapshot has an undefined timestamp until the setter is
	 * called.
	 */
	private boolean              _serverTimestampNull = true;

	//
	// crisisTypesById
	//
	public void setCrisisTypesById(final Map<String,CrisisType> _crisisTypesById)
	{
		// Stores the reference as given, so later changes to the caller's map show through this
		// object; null is accepted here.
		this._crisisTypesById = _crisisTypesById;
	}

	public Map<String,CrisisType> getCrisisTypesById()
	{
		return this._crisisTypesById;
	}

	/**
	 * Keyed by an id string checked by the BackendIdEngine typedef that the Engine configures as
	 * the key engine for this map.
	 */
	private Map<String,CrisisType> _crisisTypesById;

	//
	// crisesById
	//
	public void setCrisesById(final Map<String,Crisis> _crisesById)
	{
		this._crisesById = _crisesById;
	}

	public Map<String,Crisis> getCrisesById()
	{
		return this._crisesById;
	}

	private Map<String,Crisis> _crisesById;

	//
	// entitiesById
	//
	public void setEntitiesById(final Map<String,Entity> _entitiesById)
	{
		this._entitiesById = _entitiesById;
	}

	public Map<String,Entity> getEntitiesById()
	{
		return this._entitiesById;
	}

	private Map<String,Entity> _entitiesById;

	//
	// affectedAreasById
	//
	public void setAffectedAreasById(final Map<String,AffectedArea> _affectedAreasById)
	{
		this._affectedAreasById = _affectedAreasById;
	}

	public Map<String,AffectedArea> getAffectedAreasById()
	{
		return this._affectedAreasById;
	}

	private Map<String,AffectedArea> _affectedAreasById;

	//
	// prismsById
	//
	public void setPrismsById(final Map<String,Prism> _prismsById)
	{
		this._prismsById = _prismsById;
	}

	public Map<String,Prism> getPrismsById()
	{
		return this._prismsById;
	}

	private Map<String,Prism> _prismsById;

	//
	// airepById
	//
	public void setAirepById(final Map<String,Airep> _airepById)
	{
		this._airepById = _airepById;
	}

	public Map<String,Airep> getAirepById()
	{
		return this._airepById;
	}

	private Map<String,Airep> _airepById;


	/**
	 * Every instance returns 0, so the hash stays consistent with the structural equals below
	 * whatever the fields contain.
	 */
	@Override
	public int hashCode()
	{
		int code = 0;
		return code;
	}

	@Override
	public final boolean equals(Object o)
	{
		// Any ComplexModelObject goes on to deepEquals, but only the same object or another
		// Snapshot can come back true there; null fails instanceof and gives false.
		if (o instanceof ComplexModelObject)
		{
			return this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

	/**
	 * Version 24.0.0, used by every validate overload that is not given a version.
	 */
	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	@Override
	public final ClassTypeValidationError validate(String role)
	{
		// Delegates to validate(role, version), which builds a default IEM context and ends in
		// validate(context, version).
		return validate(role, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String role, NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM,
											ValidationContext.DEFAULT,
											role), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context)
	{
		// Same end point as the role-based overloads, but with the caller's context, so its
		// visited records are shared with other validations.
		return this.validate(context, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeDelta delta(ModelObject o)
	{
		// A fresh DeltaContext means no visited pairs and no class policy from any earlier
		// comparison.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	@Override
	public Snapshot copy()
	{
		// A fresh CopyContext is created for each top-level copy.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}


	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
	{
		// Identity short-circuits the comparison; a different non-Snapshot object leaves the
		// result false.
		boolean equals = this == o;
		if (!equals					&&

			o instanceof Snapshot)
		{

			final Snapshot that = (Snapshot) o;
			// The && chain stops at the first attribute that differs. The timestamp is compared as
			// value plus null flag, so two undefined timestamps can match even when their stale
			// long values differ. The trailing true lets every attribute line end with &&.
			equals = (Engine.instance._serverTimestamp.deepEquals(this._serverTimestamp, this._serverTimestampNull,
									that._serverTimestamp, that._serverTimestampNull, context)	) &&
					 (Engine.instance._crisisTypesById.deepEquals(this._crisisTypesById, that._crisisTypesById, context)	) &&
					 (Engine.instance._crisesById.deepEquals(this._crisesById, that._crisesById, context)	) &&
					 (Engine.instance._entitiesById.deepEquals(this._entitiesById, that._entitiesById, context)	) &&
					 (Engine.instance._affectedAreasById.deepEquals(this._affectedAreasById, that._affectedAreasById, context)	) &&
					 (Engine.instance._prismsById.deepEquals(this._prismsById, that._prismsById, context)	) &&
					 (Engine.instance._airepById.deepEquals(this._airepById, that._airepById, context)	) &&

				true;
		}
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// On a second visit the error stored for this object is returned instead of validating it
		// again, so shared or cyclic subgraphs are checked once.
		if (context.wasVisited(this))
		{
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			// Marked visited before validateClass runs, so a cycle leading back here during
			// attribute validation takes the visited branch instead of recursing again.
			context.setVisited(this);
			//validate this class and mark the 'visited' map with the validation error for the subtree of objects
			error = validateClass(context, version);
			// The result is stored even when it is null, so a later visit returns it without
			// validating again.
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
		// isSupportedBy returns true for every version here, so this branch adds no error for this
		// class.
		if (!this.isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		// Attribute validation runs even when a version error was already created, so both kinds
		// of error reach ClassTypeEngine.add.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		// This class passes no element-level errors or grouped validation errors, so both
		// arguments stay null.
		String[] emElementErrorsStr = null;

		Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(TYPE_ID, error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		// Each AttributeEngine.add call returns the list to carry forward, and every attribute is
		// validated even after an earlier one reported an error.
		List<AttributeValidationError> errors = null;
		{
			errors = AttributeEngine.add(errors, Engine.instance._serverTimestamp.validate(this._serverTimestamp, this._serverTimestampNull, context, version));
		}
		{
			errors = AttributeEngine.add(errors, Engine.instance._crisisTypesById.validate(this._crisisTypesById, context, version));
		}
		{
			errors = AttributeEngine.add(errors, Engine.instance._crisesById.validate(this._crisesById, context, version));
		}
		{
			errors = AttributeEngine.add(errors, Engine.instance._entitiesById.validate(this._entitiesById, context, version));
		}
		{
			errors = AttributeEngine.add(errors, Engine.instance._affectedAreasById.validate(this._affectedAreasById, context, version));
		}
		{
			errors = AttributeEngine.add(errors, Engine.instance._prismsById.validate(this._prismsById, context, version));
		}
		{
			errors = AttributeEngine.add(errors, Engine.instance._airepById.validate(this._airepById, context, version));
		}
		return errors;
	}

	@Override
	public Snapshot deepCopy(CopyContext context)
	{
		// The new instance starts with the null flag true and null maps; deepCopyAttributes then
		// overwrites every field.
		Snapshot copy = new Snapshot();
		this.deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(Snapshot copy, CopyContext context)
	{
		// The primitive and its flag are copied directly, so an undefined timestamp stays
		// undefined in the copy.
		copy._serverTimestamp = this._serverTimestamp;
		copy._serverTimestampNull = this._serverTimestampNull;
		// Each map is copied through its attribute engine with the shared context; the raw Map
		// cast adapts the engine's return type to the generic field.
		copy._crisisTypesById = (Map)Engine.instance._crisisTypesById.deepCopy(this._crisisTypesById, context);
		copy._crisesById = (Map)Engine.instance._crisesById.deepCopy(this._crisesById, context);
		copy._entitiesById = (Map)Engine.instance._entitiesById.deepCopy(this._entitiesById, context);
		copy._affectedAreasById = (Map)Engine.instance._affectedAreasById.deepCopy(this._affectedAreasById, context);
		copy._prismsById = (Map)Engine.instance._prismsById.deepCopy(this._prismsById, context);
		copy._airepById = (Map)Engine.instance._airepById.deepCopy(this._airepById, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// The pair of this and o keys the visited records, so comparing the same two objects again
		// during one delta reuses the result.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair))
		{
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// A null other side gives a null delta with left FALSE and right TRUE, marking that
			// this side is non-null and the other side is null.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else
			{
				// When the type ids differ only the ids are reported, and no attribute is
				// compared.
				if (!typeId().equals(o.typeId()))
				{
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(this.typeId());
					typeIdDelta.setRight(o.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				}
				else
				{
					// The cast relies on the matching type id checked above.
					List<AttributeDelta> attributeDeltaList = deltaAttributes((Snapshot)o, context);
					// A null list means no attribute produced a delta, so delta stays null and the
					// method returns null.
					if (attributeDeltaList != null)
					{
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			// Only a delta that was actually found is stored; the pair is marked visited either
			// way.
			if (delta != null)
			{
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(Snapshot that, DeltaContext context)
	{
		List<AttributeDelta> deltas = null;

		// With no policy registered for this type every attribute is compared with its default
		// algorithm; with a policy only the attributes it lists are compared, each using the
		// algorithm the policy gives it.
		ClassDeltaPolicy classPolicy = context.getPolicy(Snapshot.TYPE_ID);
		if (classPolicy == null)
		{
			// An undefined timestamp is passed as null, so the engine sees it as absent instead of
			// comparing stale values; the conditional boxes the defined value to Long.
			deltas = AttributeEngine.add(deltas, Engine.instance._serverTimestamp.delta((this._serverTimestampNull ? null : this._serverTimestamp),(that._serverTimestampNull ? null : that._serverTimestamp), context));
			deltas = AttributeEngine.add(deltas, Engine.instance._crisisTypesById.delta(this._crisisTypesById, that._crisisTypesById, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._crisesById.delta(this._crisesById, that._crisesById, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._entitiesById.delta(this._entitiesById, that._entitiesById, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._affectedAreasById.delta(this._affectedAreasById, that._affectedAreasById, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._prismsById.delta(this._prismsById, that._prismsById, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._airepById.delta(this._airepById, that._airepById, context));
		}
		else
		{
			// Attributes the policy leaves out give no delta at all, even when their values
			// differ.
			if (classPolicy.containsAttribute(Attributes.serverTimestamp))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.serverTimestamp);
				deltas = AttributeEngine.add(deltas, Engine.instance._serverTimestamp.delta((this._serverTimestampNull ? null : this._serverTimestamp),(that._serverTimestampNull ? null : that._serverTimestamp), algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.crisisTypesById))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.crisisTypesById);
				deltas = AttributeEngine.add(deltas, Engine.instance._crisisTypesById.delta(this._crisisTypesById, that._crisisTypesById, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.crisesById))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.crisesById);
				deltas = AttributeEngine.add(deltas, Engine.instance._crisesById.delta(this._crisesById, that._crisesById, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.entitiesById))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entitiesById);
				deltas = AttributeEngine.add(deltas, Engine.instance._entitiesById.delta(this._entitiesById, that._entitiesById, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.affectedAreasById))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.affectedAreasById);
				deltas = AttributeEngine.add(deltas, Engine.instance._affectedAreasById.delta(this._affectedAreasById, that._affectedAreasById, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.prismsById))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.prismsById);
				deltas = AttributeEngine.add(deltas, Engine.instance._prismsById.delta(this._prismsById, that._prismsById, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.airepById))
			{
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.airepById);
				deltas = AttributeEngine.add(deltas, Engine.instance._airepById.delta(this._airepById, that._airepById, algorithm, context));
			}
		}
		return deltas;
	}



	/**
	 * These constants name each attribute to its engine, to the delta policy and to the
	 * undefined-timestamp exception; every attribute is supported for every version.
	 */
	public enum Attributes implements Versioned
	{
		serverTimestamp,
		crisisTypesById,
		crisesById,
		entitiesById,
		affectedAreasById,
		prismsById,
		airepById;

		@Override
		public boolean isSupportedBy(final NMVersion version) {
			return true;
		}

	}


	/**
	 * Because this always returns true, validateClass never creates an unsupported-version error
	 * for this class.
	 */
	public boolean isSupportedBy(final NMVersion version)
	{
		// supported for all versions
		return true;
	}


	public static final class Engine extends ClassEngine
	{
		/**
		 * The singleton that every instance method reads its attribute engines from; the flags
		 * match a concrete final class.
		 */
		public static final Engine instance = new Engine(Snapshot.class, false, true);


		/**
		 * All seven attribute engines stay null until initialise assigns them.
		 */
		public AttributeEngine<Attributes> _serverTimestamp;

		public AttributeEngine<Attributes> _crisisTypesById;

		public AttributeEngine<Attributes> _crisesById;

		public AttributeEngine<Attributes> _entitiesById;

		public AttributeEngine<Attributes> _affectedAreasById;

		public AttributeEngine<Attributes> _prismsById;

		public AttributeEngine<Attributes> _airepById;


		protected Engine(final Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super((Class)type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
		{
			// The superclass initialisation runs first, before the attribute engines are built.
			super.initialise();

			// One set is shared by all seven attribute engines; nothing is added to it here.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();


			{
				// The timestamp's only engine; with empty contextual maps, no validation context
				// changes its engine or its optionality.
				TypeEngine defaultEngine = new LongTypeEngine(null,
														null,
														false, false);
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				/* no contextual engines */

				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				/* no contextual optionality */

				_serverTimestamp =
					new AttributeEngine(Attributes.serverTimestamp,
										false,
										defaultEngine,
										contextualEngines,
										contextualOptionality,
										affectingContexts);
			}


			{
				// Keys go through a typedef over BackendIdEngine, and values go through
				// CrisisType's own class engine, so each map value is validated, copied and
				// compared as a CrisisType.
				TypeEngine defaultEngine = new MapTypeEngine(null,
														null,

														false, false, false, true,
														new TypedefTypeEngine(BackendIdEngine.instance),
														new ClassTypeEngine(selveria.cfmu.evita.iem.CrisisType.Engine.instance));
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				/* no contextual engines */

				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				/* no contextual optionality */

				_crisisTypesById =
					new AttributeEngine(Attributes.crisisTypesById,
										false,
										defaultEngine,
										contextualEngines,
										contextualOptionality,
										affectingContexts);
			}


			{
				// Same map shape as crisisTypesById, with values handled by Crisis's class engine.
				TypeEngine defaultEngine = new MapTypeEngine(null,
														null,

														false, false, false, true,
														new TypedefTypeEngine(BackendIdEngine.instance),
														new ClassTypeEngine(selveria.cfmu.evita.iem.Crisis.Engine.instance));
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				/* no contextual engines */

				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				/* no contextual optionality */

				_crisesById =
					new AttributeEngine(Attributes.crisesById,
										false,
										defaultEngine,
										contextualEngines,
										contextualOptionality,
										affectingContexts);
			}


			{
				// Same map shape, with values handled by Entity's class engine.
				TypeEngine defaultEngine = new MapTypeEngine(null,
														null,

														false, false, false, true,
														new TypedefTypeEngine(BackendIdEngine.instance),
														new ClassTypeEngine(selveria.cfmu.evita.iem.Entity.Engine.instance));
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				/* no contextual engines */

				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				/* no contextual optionality */

				_entitiesById =
					new AttributeEngine(Attributes.entitiesById,
										false,
										defaultEngine,
										contextualEngines,
										contextualOptionality,
										affectingContexts);
			}


			{
				// Same map shape, with values handled by AffectedArea's class engine.
				TypeEngine defaultEngine = new MapTypeEngine(null,
														null,

														false, false, false, true,
														new TypedefTypeEngine(BackendIdEngine.instance),
														new ClassTypeEngine(selveria.cfmu.evita.iem.AffectedArea.Engine.instance));
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				/* no contextual engines */

				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				/* no contextual optionality */

				_affectedAreasById =
					new AttributeEngine(Attributes.affectedAreasById,
										false,
										defaultEngine,
										contextualEngines,
										contextualOptionality,
										affectingContexts);
			}


			{
				// Same map shape, with values handled by Prism's class engine.
				TypeEngine defaultEngine = new MapTypeEngine(null,
														null,

														false, false, false, true,
														new TypedefTypeEngine(BackendIdEngine.instance),
														new ClassTypeEngine(selveria.cfmu.evita.iem.Prism.Engine.instance));
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				/* no contextual engines */

				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				/* no contextual optionality */

				_prismsById =
					new AttributeEngine(Attributes.prismsById,
										false,
										defaultEngine,
										contextualEngines,
										contextualOptionality,
										affectingContexts);
			}


			{
				// Same map shape, with values handled by Airep's class engine.
				TypeEngine defaultEngine = new MapTypeEngine(null,
														null,

														false, false, false, true,
														new TypedefTypeEngine(BackendIdEngine.instance),
														new ClassTypeEngine(selveria.cfmu.evita.iem.Airep.Engine.instance));
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				/* no contextual engines */

				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				/* no contextual optionality */

				_airepById =
					new AttributeEngine(Attributes.airepById,
										false,
										defaultEngine,
										contextualEngines,
										contextualOptionality,
										affectingContexts);
			}

		}

		@Override
		public Snapshot create()
		{
			// Returns an empty instance with an undefined timestamp and null maps.
			return new Snapshot();
		}

	}


}
