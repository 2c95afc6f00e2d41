/*
 * Holds the criteria of an entity query (crisis id, entity type, latest-version flag, state and a
 * since time) as a model object that can be compared, validated, deep-copied and diffed. The
 * static Engine.instance supplies one attribute engine per field, and every comparison,
 * validation, copy and delta method delegates to those engines attribute by attribute in
 * declaration order. The two primitive fields each carry a companion null flag, so an unset
 * boolean or long can be told apart from false or 0. Validation and delta record visited objects
 * in their context and reuse the stored result when the same object or pair comes round again.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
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

public final class EntityQuery implements ModelClass
{
	/**
	 * Serialisation version for this class.
	 */
	private static final long serialVersionUID = 1;

	public static final String TYPE_ID = "evita_EntityQuery";

	/**
	 * The same identifier is returned for every instance and is what delta compares to detect a
	 * type mismatch.
	 */
	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * The object itself serves as its delta identity.
	 */
	public Object deltaId()
	{
		return this;
	}

	public String typeId(final Class<?> invokerClass){ return typeId(); }

	/**
	 * Reference fields use Java null for "unset"; only the two primitive fields below need a
	 * separate flag.
	 */
	private String _crisisId;
	public void setCrisisId(final String crisisId){ _crisisId = crisisId; }
	public String getCrisisId(){ return _crisisId; }
	private EntityType _type;
	public void setType(final EntityType type){ _type = type; }
	public EntityType getType(){ return _type; }
	private boolean _latestVersionOnly;
	/**
	 * Starts true, so a fresh object reports latestVersionOnly as undefined until the setter runs.
	 */
	private boolean _latestVersionOnlyNull = true;
	public void setLatestVersionOnly(final boolean latestVersionOnly){ _latestVersionOnly = latestVersionOnly; _latestVersionOnlyNull = false; }
	/**
	 * Reading an unset flag throws instead of returning the default false, so callers should check
	 * isLatestVersionOnlyNull first.
	 */
	public boolean getLatestVersionOnly(){ if (_latestVersionOnlyNull) throw new UndefinedPrimitiveFieldException("latestVersionOnly"); return _latestVersionOnly; }
	/**
	 * Only the flag is reset; the old value stays in the field but is hidden by the getter.
	 */
	public void setLatestVersionOnlyNull(){ _latestVersionOnlyNull = true; }
	public boolean isLatestVersionOnlyNull(){ return _latestVersionOnlyNull; }
	private EntityState _state;
	public void setState(final EntityState state){ _state = state; }
	public EntityState getState(){ return _state; }
	private long _publishedOrUnpublishedSince;
	private boolean _publishedOrUnpublishedSinceNull = true;
	public void setPublishedOrUnpublishedSince(final long publishedOrUnpublishedSince){ _publishedOrUnpublishedSince = publishedOrUnpublishedSince; _publishedOrUnpublishedSinceNull = false; }
	public long getPublishedOrUnpublishedSince(){ if (_publishedOrUnpublishedSinceNull) throw new UndefinedPrimitiveFieldException("publishedOrUnpublishedSince"); return _publishedOrUnpublishedSince; }
	public void setPublishedOrUnpublishedSinceNull(){ _publishedOrUnpublishedSinceNull = true; }
	public boolean isPublishedOrUnpublishedSinceNull(){ return _publishedOrUnpublishedSinceNull; }

    /**
     * Every instance yields 0 whatever its field values, which stays consistent with equals
     * because equal objects always share a hash code.
     */
    public int hashCode()
	{
    	int code = 0;
		return code;
	}

	/**
	 * Any ComplexModelObject is accepted here, but deepEquals only reports true for the same
	 * reference or another EntityQuery whose attributes all match.
	 */
	public final boolean equals(final Object o)
	{
		if (!(o instanceof ComplexModelObject))
			return false;
		return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
	}

	/**
	 * Default version used by the validate overloads that take no version.
	 */
	private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

	/**
	 * Both convenience overloads end in validate(ValidateContext, NMVersion), which performs the
	 * visited check.
	 */
	public final ClassTypeValidationError validate(final String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(final String role, final NMVersion version)
	{
		return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
	}

	public ClassTypeValidationError validate(final ValidateContext context)
	{
		return validate(context, CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(final ModelObject o)
	{
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

	public EntityQuery copy()
	{
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * Names the five attributes so a delta policy can select them; every constant reports support
	 * for any version.
	 */
	public enum Attributes implements Versioned
	{
		crisisId,
		type,
		latestVersionOnly,
		state,
		publishedOrUnpublishedSince;
		public boolean isSupportedBy(final NMVersion version){ return true; }
	}

	public boolean isSupportedBy(final NMVersion version)
	{
		return true;
	}

	/**
	 * Identity is checked first; otherwise attributes are compared in order and evaluation stops
	 * at the first engine that reports a difference.
	 */
	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
	{
		boolean equals = this == o;
		if (!equals && o instanceof EntityQuery)
		{
			final EntityQuery that = (EntityQuery)o;

			// Primitive attributes are compared together with their null flags, so an unset value
			// differs from a set false or 0.
			equals =
				 Engine.instance._crisisId.deepEquals(_crisisId, that._crisisId,context) &&
				 Engine.instance._type.deepEquals(_type, that._type,context) &&
				 Engine.instance._latestVersionOnly.deepEquals(_latestVersionOnly, _latestVersionOnlyNull, that._latestVersionOnly, that._latestVersionOnlyNull,context) &&
				 Engine.instance._state.deepEquals(_state, that._state,context) &&
				 Engine.instance._publishedOrUnpublishedSince.deepEquals(_publishedOrUnpublishedSince, _publishedOrUnpublishedSinceNull, that._publishedOrUnpublishedSince, that._publishedOrUnpublishedSinceNull,context);
		}
		return equals;
	}

	/**
	 * Marking the object visited before validating its attributes keeps a reference cycle from
	 * recursing forever, and the stored result is returned to any later visitor.
	 */
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error = null;
		if (context.wasVisited(this))  
		{
			//	Already validated by someone else
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);
			error = validateClass(context, version);
			// The result is stored even when it is null, so a revisit returns "no error" without
			// validating again.
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * isSupportedBy always returns true here, so the unsupported-version error is never created
	 * and only attribute errors can reach ClassTypeEngine.add.
	 */
	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
	{
		ClassTypeValidationError error = null;
		if (!isSupportedBy(version))
		{
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// No element-level or keyed errors are collected for this class, so both are passed as
		// null.
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	/**
	 * The list starts as null and is handed to AttributeEngine.add once per attribute, together
	 * with that attribute's validation result.
	 */
	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
	{
		List<AttributeValidationError> errors = null;
		errors = (List<AttributeValidationError>)AttributeEngine.add(errors, Engine.instance._crisisId.validate(_crisisId, context, version));
		errors = (List<AttributeValidationError>)AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
		errors = (List<AttributeValidationError>)AttributeEngine.add(errors, Engine.instance._latestVersionOnly.validate(_latestVersionOnly, _latestVersionOnlyNull, context, version));
		errors = (List<AttributeValidationError>)AttributeEngine.add(errors, Engine.instance._state.validate(_state, context, version));
		errors = (List<AttributeValidationError>)AttributeEngine.add(errors, Engine.instance._publishedOrUnpublishedSince.validate(_publishedOrUnpublishedSince, _publishedOrUnpublishedSinceNull, context, version));
		return errors;
	}

	/**
	 * The copy is created with a no-argument constructor, so its null flags start true until
	 * deepCopyAttributes overwrites them.
	 */
	public EntityQuery deepCopy(final CopyContext context)
	{
		final EntityQuery copy = new EntityQuery();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final EntityQuery copy, final CopyContext context)
	{
		copy._crisisId = (String)Engine.instance._crisisId.deepCopy(_crisisId, context);
		copy._type = (EntityType)Engine.instance._type.deepCopy(_type, context);
		// Primitive values are copied directly, and their null flags with them, so an unset field
		// stays unset in the copy.
		copy._latestVersionOnly = _latestVersionOnly;
		copy._latestVersionOnlyNull = _latestVersionOnlyNull;
		copy._state = (EntityState)Engine.instance._state.deepCopy(_state, context);
		copy._publishedOrUnpublishedSince = _publishedOrUnpublishedSince;
		copy._publishedOrUnpublishedSinceNull = _publishedOrUnpublishedSinceNull;
	}

	/**
	 * Returns null when the two objects show no difference; the result otherwise describes a null
	 * partner, a different type, or the differing attributes.
	 */
	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
	{
		ClassTypeDelta delta = null;
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// The pair is keyed on both objects, so a shared or cyclic reference is compared only once
		// per context.
		if (context.wasVisited(identityPair))
		{
			//	Already compared by someone else
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);
			// The other side being null is reported as a null delta with left false and right
			// true; no attributes are compared.
			if (o == null)
			{
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(false);
				nullDelta.setRight(true);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				// A different typeId is reported alone without comparing attributes, which is why
				// the cast further down only happens once the types match.
				delta = new ClassTypeDelta();
				final StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Reached only when typeIds match, so the cast to EntityQuery relies on this class
				// having a unique TYPE_ID.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((EntityQuery)o, context);
				// A null list means no attribute differed, so delta stays null.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null result is stored; the pair is still marked visited either way.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}

	/**
	 * Without a class policy all five attributes are diffed with their engines' default behaviour;
	 * with one, only the attributes it contains are diffed, each using the algorithm the policy
	 * assigns it.
	 */
	protected List<AttributeDelta> deltaAttributes(final EntityQuery that, final DeltaContext context)
	{
		List<AttributeDelta> deltas = null;
		// The policy is looked up by this class's TYPE_ID.
		final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(EntityQuery.TYPE_ID);
		if (classPolicy == null)
		{
			deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._crisisId.delta(_crisisId, that._crisisId, context));
			deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
			// An unset primitive is passed as null rather than false or 0, so a set-versus-unset
			// change still appears as a delta.
			deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._latestVersionOnly.delta(_latestVersionOnlyNull ? null : _latestVersionOnly, that._latestVersionOnlyNull ? null : that._latestVersionOnly, context));
			deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._state.delta(_state, that._state, context));
			deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._publishedOrUnpublishedSince.delta(_publishedOrUnpublishedSinceNull ? null : _publishedOrUnpublishedSince, that._publishedOrUnpublishedSinceNull ? null : that._publishedOrUnpublishedSince, context));
		}
		else
		{
			// Attributes missing from the policy are skipped entirely and can never show up in the
			// result.
			if (classPolicy.containsAttribute(Attributes.crisisId))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.crisisId);
				deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._crisisId.delta(_crisisId, that._crisisId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.type))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
				deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.latestVersionOnly))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.latestVersionOnly);
				deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._latestVersionOnly.delta(_latestVersionOnlyNull ? null : _latestVersionOnly, that._latestVersionOnlyNull ? null : that._latestVersionOnly, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.state))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.state);
				deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._state.delta(_state, that._state, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.publishedOrUnpublishedSince))
			{
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.publishedOrUnpublishedSince);
				deltas = (List<AttributeDelta>)AttributeEngine.add(deltas, Engine.instance._publishedOrUnpublishedSince.delta(_publishedOrUnpublishedSinceNull ? null : _publishedOrUnpublishedSince, that._publishedOrUnpublishedSinceNull ? null : that._publishedOrUnpublishedSince, algorithm, context));
			}
		}
		return deltas;
	}

	/**
	 * Builds and holds the per-attribute engines the instance methods of EntityQuery call through
	 * Engine.instance.
	 */
	public static final class Engine extends ClassEngine
	{
		/**
		 * The arguments describe EntityQuery as not abstract and final.
		 */
		public static final Engine instance = new Engine(EntityQuery.class, false, true);
		/**
		 * These fields stay null until initialise assigns them, and every deepEquals, validate,
		 * deepCopy and delta call dereferences them.
		 */
		public AttributeEngine<EntityQuery.Attributes> _crisisId;
		public AttributeEngine<EntityQuery.Attributes> _type;
		public AttributeEngine<EntityQuery.Attributes> _latestVersionOnly;
		public AttributeEngine<EntityQuery.Attributes> _state;
		public AttributeEngine<EntityQuery.Attributes> _publishedOrUnpublishedSince;

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
		{
			super((Class)type, isAbstract, isFinal);
		}

		/**
		 * Builds one AttributeEngine per attribute, each from a type engine for the field's type,
		 * fresh empty contextual maps, and a single affecting-contexts set shared by all five.
		 */
		protected void initialise()
		{
			// Superclass initialisation runs before the attribute engines are built.
			super.initialise();
			// This one set instance is passed to every attribute engine below instead of one set
			// per attribute.
			final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			TypeEngine defaultEngine = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;

			// No contextual engines or optionality overrides are put in these maps, so each
			// attribute relies on its default engine alone.
			defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_crisisId = new AttributeEngine(EntityQuery.Attributes.crisisId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new EnumTypeEngine(EntityType.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_type = new AttributeEngine(EntityQuery.Attributes.type, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_latestVersionOnly = new AttributeEngine(EntityQuery.Attributes.latestVersionOnly, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new EnumTypeEngine(EntityState.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_state = new AttributeEngine(EntityQuery.Attributes.state, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			defaultEngine = new TypedefTypeEngine(DateTimeEngine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
			_publishedOrUnpublishedSince = new AttributeEngine(EntityQuery.Attributes.publishedOrUnpublishedSince, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

		}

	    /**
	     * Supplies the framework with a new, empty instance in which both primitive fields start
	     * unset.
	     */
	    public EntityQuery create()
	    {
	        return new EntityQuery();
	    }
	}
}
