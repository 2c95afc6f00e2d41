/*
 * UpdateInfo holds one update record of six attributes: two change points (longs that can each be
 * flagged as unset), a release identifier, a release type, an update type and a list of
 * environment object headers. Its nested Engine builds one AttributeEngine per attribute, and the
 * instance methods send all equality, validation, copying and delta work through those engines,
 * always taking the attributes in the same order. Validation and delta memoise results per object
 * or object pair in the context passed in, so shared or cyclic references are worked out once. The
 * convenience overloads fix the exchange model to IEM and the version to CURRENT_VERSION before
 * calling the context-taking versions.
 */
package selveria.cfmu.adr.iem;

import selveria.cfmu.airspace.iem.EnvDataReleaseType;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.LongTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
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
import selveria.cfmu.cua.domain.env.common.ChangePointType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UpdateInfo implements ModelClass
{
   private static final long serialVersionUID = 1L;

   // Type key returned by typeId(); delta() compares it against the other object's typeId and
   // deltaAttributes uses it to look up a class delta policy, so changing it affects both.
   public static final String TYPE_ID = "adr_UpdateInfo";

   @Override
	public String typeId() { return TYPE_ID; }

	// The object itself serves as its delta identity.
	public Object deltaId() { return this; }

	// The invoker class is ignored; every caller gets the same TYPE_ID.
	public String typeId(Class<?> invokerClass) { return typeId(); }

   // One constant per attribute, in the order the instance methods handle them; deltaAttributes
   // passes these constants to the class policy to ask which attributes to diff.
   public static enum Attributes implements Versioned
   {
        changePoint,
        prevChangePoint,
        releaseId,
        releaseType,
        updateType,
        changes;

        @Override
		public boolean isSupportedBy(NMVersion version) { return true; }
   }
   
   // Returns true for every version, including null.
   public boolean isSupportedBy(NMVersion version) { return true; }

   // Per-class metadata. The single shared instance is what all instance methods of UpdateInfo
   // reach through Engine.instance.
   public static final class Engine extends ClassEngine
   {
		/**
		 * Created once when the class loads; the arguments mark the class as not abstract and
		 * final.
		 */
		public static final Engine instance = new Engine(UpdateInfo.class, false, true);

		/**
		 * These six fields stay null until initialise() assigns them, so any method that uses them
		 * depends on initialise having run on this instance.
		 */
		public AttributeEngine<Attributes> _changePoint;
        public AttributeEngine<Attributes> _prevChangePoint;
        public AttributeEngine<Attributes> _releaseId;
        public AttributeEngine<Attributes> _releaseType;
        public AttributeEngine<Attributes> _updateType;
        public AttributeEngine<Attributes> _changes;

		/**
		 * Protected, so outside code reaches the metadata through instance instead of building its
		 * own engine.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise()
        {
            // The superclass setup runs first, then the six attribute engines are built in enum
            // order.
            super.initialise();

            // One set is shared by all six attribute engines rather than one set per attribute.
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            {
                // Each block builds the value engine, an empty map of per-context engines and an
                // empty map of per-context presence rules, then wraps them in an AttributeEngine;
                // here the value engine handles a long.
                TypeEngine defaultEngine = new LongTypeEngine(null, null, false, false);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                // The boolean argument is false only for changePoint and releaseId and true for
                // the other four attributes.
                _changePoint = new AttributeEngine<Attributes>(Attributes.changePoint, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new LongTypeEngine(null, null, false, false);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _prevChangePoint = new AttributeEngine<Attributes>(Attributes.prevChangePoint, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // The string engine is tied to the IEM exchange model, the same model the instance
                // convenience methods use.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _releaseId = new AttributeEngine<Attributes>(Attributes.releaseId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // The two enum attributes are driven by the engines of their own enum types.
                TypeEngine defaultEngine = new EnumTypeEngine(EnvDataReleaseType.Engine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _releaseType = new AttributeEngine<Attributes>(Attributes.releaseType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                TypeEngine defaultEngine = new EnumTypeEngine(ChangePointType.Engine.instance);

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _updateType = new AttributeEngine<Attributes>(Attributes.updateType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // Values of changes are a list whose elements are handled by a class engine for
                // EnvObjectHeader.
                TypeEngine defaultEngine = new ListTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(EnvObjectHeader.Engine.instance));

                Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

                _changes = new AttributeEngine<Attributes>(Attributes.changes, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

		/**
		 * Returns a fresh object with both change points flagged unset and every reference field
		 * null.
		 */
		@Override
        public UpdateInfo create() 
        { 
            return new UpdateInfo(); 
        }
	}

    // Each primitive change point is paired with a flag that starts true, so a new object reports
    // the value as undefined until its setter runs.
    private long _changePoint;
    private boolean _changePointNull = true;
    private long _prevChangePoint;
    private boolean _prevChangePointNull = true;
    private String _releaseId;
    private EnvDataReleaseType _releaseType;
    private ChangePointType _updateType;
    private List<EnvObjectHeader> _changes;

    // Storing a value also clears the unset flag, which makes the getter return instead of
    // throwing.
    public void setChangePoint(long _changePoint)
    {
        this._changePoint = _changePoint;
        this._changePointNull = false;
    }

    // Throws UndefinedPrimitiveFieldException while the flag is set. For example, after
    // setChangePoint(5) and then setChangePointNull(), this throws even though the field still
    // holds 5.
    public long getChangePoint()
    {
        if (_changePointNull)
        {
            throw new UndefinedPrimitiveFieldException("changePoint");
        }

        return _changePoint;
    }

    // Only raises the flag and leaves the old number in the field; deepEquals and validate receive
    // value and flag together, and deltaAttributes turns a flagged value into null.
    public void setChangePointNull()
    {
        _changePointNull = true;
    }

    // Callers can check this first so they do not have to catch the exception from getChangePoint.
    public boolean isChangePointNull()
    {
        return _changePointNull;
    }

    // Works like setChangePoint for the optional previous change point.
    public void setPrevChangePoint(long _prevChangePoint)
    {
        this._prevChangePoint = _prevChangePoint;
        this._prevChangePointNull = false;
    }

    // Throws while the previous change point is flagged unset, on a new object or after
    // setPrevChangePointNull.
    public long getPrevChangePoint()
    {
        if (_prevChangePointNull)
        {
            throw new UndefinedPrimitiveFieldException("prevChangePoint");
        }

        return _prevChangePoint;
    }

    public void setPrevChangePointNull()
    {
        _prevChangePointNull = true;
    }

    public boolean isPrevChangePointNull()
    {
        return _prevChangePointNull;
    }

    /**
     * Identifier of the release/update.
     */
    public void setReleaseId(String _releaseId)
    {
        this._releaseId = _releaseId;
    }

    public String getReleaseId()
    {
        return _releaseId;
    }

    /**
     * Type of release of the environment data.
     */
    public void setReleaseType(EnvDataReleaseType _releaseType)
    {
        this._releaseType = _releaseType;
    }

    public EnvDataReleaseType getReleaseType()
    {
        return _releaseType;
    }

    /**
     * Type of update to be applied.
     */
    public void setUpdateType(ChangePointType _updateType)
    {
        this._updateType = _updateType;
    }

    public ChangePointType getUpdateType()
    {
        return _updateType;
    }

    /**
     * List of updated environment objects
     */
    public void setChanges(List<EnvObjectHeader> _changes)
    {
        // The list reference is stored as passed, so changes the caller later makes to that list
        // show through getChanges.
        this._changes = _changes;
    }

    public List<EnvObjectHeader> getChanges()
    {
        return _changes;
    }

    // Every instance hashes to 0. That keeps hashCode consistent with the deepEquals-based equals,
    // whatever the attribute values.
    @Override
	public int hashCode()
    {
		int code = 0;
        return code;
	}

    // Accepts any ComplexModelObject and leaves the type check to deepEquals, which returns false
    // for a non-UpdateInfo unless it is this same object.
    @Override
	public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }

        return false;
	}

    // Version 24.0.0, used by the validate overloads that take no version argument.
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int [] { 24, 0, 0 });

    // Uses CURRENT_VERSION, then goes through the role-based overload below.
    @Override
    public final ClassTypeValidationError validate(String role) 
    {
        return validate(role, CURRENT_VERSION);
    }

    // Builds an IEM context with the DEFAULT validation context and the given role, then validates
    // against the given version.
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) 
    {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    // Keeps the caller's context but fixes the version to CURRENT_VERSION.
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    // Starts a delta with a new IEM DeltaContext, so the comparison uses no visited state from
    // earlier runs.
    @Override
	public final ClassTypeDelta delta(ModelObject o)
    {
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}
		
	// A new IEM CopyContext is made for each top-level copy.
	@Override
	public UpdateInfo copy()
    {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	// The same reference counts as equal at once. Otherwise the other object must be an
	// UpdateInfo, and its attributes are compared in enum order.
	public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
		boolean equals = (this == o);
		if (equals == false && o instanceof UpdateInfo)
        {
			UpdateInfo that = (UpdateInfo) o;

			// The primitives go in as value and flag pairs, so the engine sees whether each side
			// is unset. The && chain stops at the first attribute that differs.
			equals = Engine.instance._changePoint.deepEquals(_changePoint, _changePointNull, that._changePoint, that._changePointNull, context) &&
                    Engine.instance._prevChangePoint.deepEquals(_prevChangePoint, _prevChangePointNull, that._prevChangePoint, that._prevChangePointNull, context) &&
                    Engine.instance._releaseId.deepEquals(_releaseId, that._releaseId, context) &&
                    Engine.instance._releaseType.deepEquals(_releaseType, that._releaseType, context) &&
                    Engine.instance._updateType.deepEquals(_updateType, that._updateType, context) &&
                    Engine.instance._changes.deepEquals(_changes, that._changes, context);
		}
		
		return equals;
	}
	
	// Results are memoised per object in the context, so an object reached more than once in one
	// validation run is checked only once.
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
		ClassTypeValidationError error = null;
		
		// An object seen before returns whatever details were recorded for it, which may be null.
		if (context.wasVisited(this))
        {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
        else
        {
			// The object is marked visited before its attributes are checked, so reaching it again
			// during that work does not start a second validation.
			context.setVisited(this);

			error = validateClass(context, version);

			context.setVisitedDetails(this, error);
		}
		
		return error;
	}
	
    // Builds a version error first if isSupportedBy rejects the version (formatted with three
    // parts), then combines it with the attribute errors under this class's type id.
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

		if (isSupportedBy(version) == false)
        {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}

		// Passes no element-level errors and no named error map alongside the attribute errors.
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;

		return (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    // The list starts as null and each attribute's result goes through AttributeEngine.add in enum
    // order; the two change points again pass value and flag together.
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
		List<AttributeValidationError> errors = null;

        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._changePoint.validate(_changePoint, _changePointNull, context, version));
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._prevChangePoint.validate(_prevChangePoint, _prevChangePointNull, context, version));
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._releaseId.validate(_releaseId, context, version));
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._releaseType.validate(_releaseType, context, version));
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._updateType.validate(_updateType, context, version));
        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._changes.validate(_changes, context, version));

		return errors;
	}

	// Builds a new UpdateInfo directly rather than through Engine.create, then fills in its
	// attributes.
	@Override
	public UpdateInfo deepCopy(CopyContext context)
    {
		UpdateInfo copy = new UpdateInfo();

		deepCopyAttributes(copy, context);

		return copy;
	}

	// Protected and takes the target object, so the copy logic stays separate from building the
	// new instance.
	protected void deepCopyAttributes(UpdateInfo copy, CopyContext context)
    {
        // Primitive values and their unset flags are copied as they are, so a flagged change point
        // stays flagged in the copy.
        copy._changePoint = _changePoint;
        copy._changePointNull = _changePointNull;
        copy._prevChangePoint = _prevChangePoint;
        copy._prevChangePointNull = _prevChangePointNull;
        // Reference attributes go through their attribute engines with the shared CopyContext,
        // including the list of headers.
        copy._releaseId = (String) Engine.instance._releaseId.deepCopy(_releaseId, context);
        copy._releaseType = (EnvDataReleaseType) Engine.instance._releaseType.deepCopy(_releaseType, context);
        copy._updateType = (ChangePointType) Engine.instance._updateType.deepCopy(_updateType, context);
        copy._changes = (List<EnvObjectHeader>) Engine.instance._changes.deepCopy(_changes, context);
    }

	// Results are memoised on the ordered (this, o) pair, so the same pair is diffed only once for
	// each context.
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
		ClassTypeDelta delta = null;

		// The pair is marked visited before any attributes are compared.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair))
        {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
        else
        {
			context.setVisited(identityPair);

			// Comparing with null gives a delta that records only the null change: false on this
			// side, true on the other.
			if (o == null)
            {
				delta = new ClassTypeDelta();
				
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
		
				delta.setNullDelta(nullDelta);
			}
            else if (typeId().equals(o.typeId()) == false)
            {
				delta = new ClassTypeDelta();
				
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				
				delta.setTypeIdDelta(typeIdDelta);
			}
            else
            {
				// Matching type ids are taken to mean o is an UpdateInfo, so the cast depends on
				// TYPE_ID belonging to this class only.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((UpdateInfo) o, context);

				// If deltaAttributes returns null, the method returns null and no delta object is
				// built.
				if (attributeDeltaList != null)
                {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);

					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// Details are recorded only for non-null deltas; the pair stays marked visited either
			// way.
			if (delta != null)
            {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;
	}

	// Chooses which attributes to diff based on whether the context holds a ClassDeltaPolicy for
	// this type id.
	protected List<AttributeDelta> deltaAttributes(UpdateInfo that, DeltaContext context)
    {
		List<AttributeDelta> deltas = null;

		// With no policy, all six attributes are diffed with each engine's default algorithm. With
		// a policy, only the attributes it contains are diffed, each with the algorithm it
		// supplies.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(typeId());
		if (classPolicy == null)
        {
            // Unset primitives become null and set ones become boxed Longs; for example, an unset
            // changePoint here against 7 there is diffed as null against 7.
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._changePoint.delta(_changePointNull ? null : Long.valueOf(_changePoint), that._changePointNull ? null : Long.valueOf(that._changePoint), context));
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._prevChangePoint.delta(_prevChangePointNull ? null : Long.valueOf(_prevChangePoint), that._prevChangePointNull ? null : Long.valueOf(that._prevChangePoint), context));
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._releaseId.delta(_releaseId, that._releaseId, context));
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._releaseType.delta(_releaseType, that._releaseType, context));
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._updateType.delta(_updateType, that._updateType, context));
            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._changes.delta(_changes, that._changes, context));
		}
        else
        {
            // Each attribute is checked against the policy on its own, so a policy naming only
            // changes skips the other five.
            if (classPolicy.containsAttribute(Attributes.changePoint))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.changePoint);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._changePoint.delta(_changePointNull ? null : Long.valueOf(_changePoint), that._changePointNull ? null : Long.valueOf(that._changePoint), algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.prevChangePoint))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.prevChangePoint);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._prevChangePoint.delta(_prevChangePointNull ? null : Long.valueOf(_prevChangePoint), that._prevChangePointNull ? null : Long.valueOf(that._prevChangePoint), algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.releaseId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.releaseId);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._releaseId.delta(_releaseId, that._releaseId, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.releaseType))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.releaseType);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._releaseType.delta(_releaseType, that._releaseType, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.updateType))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.updateType);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._updateType.delta(_updateType, that._updateType, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.changes))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.changes);
                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._changes.delta(_changes, that._changes, algorithm, context));
            }
        }

		// Either the accumulated delta list or null, which delta() reads as no attribute deltas.
		return deltas;
	}
}
