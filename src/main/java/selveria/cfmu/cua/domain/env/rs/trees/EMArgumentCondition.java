package selveria.cfmu.cua.domain.env.rs.trees;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.EnvObjectType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A tree condition with three optional short attributes (errorNumber, position, subPosition) plus
 * a type, a reference and a vertical limit. Equality, validation, copy and delta for these
 * attributes are all driven by the per-attribute engines in Engine.instance.
 */
public class EMArgumentCondition extends Condition
{
	// Serialization unique identifier
	private static final long serialVersionUID = 1L;

	// Type unique identifier
	public static final String TYPE_ID = "_env_rs_trees_EMArgumentCondition";

	// ********** ATTRIBUTES **********
	// Member variables
	private short _errorNumber;
	/**
	 * A primitive short cannot hold null, so each short attribute has a flag that records whether
	 * it is unset. The flag starts true, so the getter throws UndefinedPrimitiveFieldException
	 * until a setter has run.
	 */
	private boolean _errorNumberNull = true;

	private short _position;
	private boolean _positionNull = true;

	private short _subPosition;
	private boolean _subPositionNull = true;

	private EnvObjectType _type;

	private String _reference;
	private AltitudeRange _verticalLimit;

	// ********** ATTRIBUTES ACCESSORS **********

	/**
	 * {@inheritDoc}
	 */
	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Object deltaId()
	{
		// The instance itself is the delta identity, so deltas match objects by reference and not
		// by attribute values.
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	public String typeId(Class<?> invokerClass)
	{
		// Callers that are this class or its direct superclass get this type's id. Any other
		// invoker class is resolved by the superclass chain.
		if (invokerClass != EMArgumentCondition.class &&
			invokerClass !=
				EMArgumentCondition.class.getSuperclass())
		{
			return super.typeId(invokerClass);
		}
		else
			return TYPE_ID;
	}

	/**
     * Sets the value for the errorNumber attribute of this EMArgumentCondition object.
     *
     * @param errorNumber value to assing to the <i>field:errorNumber</i> attribute.
     */
    public void setErrorNumber(final short errorNumber)
    {
        _errorNumber = errorNumber;
        _errorNumberNull = false;
    }

    /**
     * Gets the value of the errorNumber attribute of this EMArgumentCondition object.
     *
     * @return the value of the <i>field:errorNumber</i> attribute of this EMArgumentCondition
     * object.
     */
    public short getErrorNumber()
    {
        if (_errorNumberNull)
            throw new UndefinedPrimitiveFieldException("errorNumber");
        return _errorNumber;
    }

    /**
     * Sets the value for the errorNumber attribute of this EMArgumentCondition object as NULL.
     */
    public void setErrorNumberNull()
    {
        // Only the flag changes here; the old short value stays in the field. The getter still
        // throws, because it checks the flag before reading the value.
        _errorNumberNull = true;
    }

    /**
     * Returns <tt>true</tt> if the value of the errorNumber attribute of this EMArgumentCondition
     * object is NULL or <tt>false</tt> otherwise.
     *
     * @return <tt>true</tt> if the value of the errorNumber attribute of this EMArgumentCondition
     * object is NULL or <tt>false</tt> otherwise.
     */
    public boolean isErrorNumberNull()
    {
        return _errorNumberNull;
    }


	/**
     * Sets the value for the position attribute of this EMArgumentCondition object.
     *
     * @param position value to assing to the <i>field:position</i> attribute.
     */
    public void setPosition(final short position)
    {
        _position = position;
        _positionNull = false;
    }

    /**
     * Gets the value of the position attribute of this EMArgumentCondition object.
     *
     * @return the value of the <i>field:position</i> attribute of this EMArgumentCondition
     * object.
     */
    public short getPosition()
    {
        if (_positionNull)
            throw new UndefinedPrimitiveFieldException("position");
        return _position;
    }

    /**
     * Sets the value for the position attribute of this EMArgumentCondition object as NULL.
     */
    public void setPositionNull()
    {
        _positionNull = true;
    }

    /**
     * Returns <tt>true</tt> if the value of the position attribute of this EMArgumentCondition
     * object is NULL or <tt>false</tt> otherwise.
     *
     * @return <tt>true</tt> if the value of the position attribute of this EMArgumentCondition
     * object is NULL or <tt>false</tt> otherwise.
     */
    public boolean isPositionNull()
    {
        return _positionNull;
    }


	/**
     * Sets the value for the subPosition attribute of this EMArgumentCondition object.
     *
     * @param subPosition value to assing to the <i>field:subPosition</i> attribute.
     */
    public void setSubPosition(final short subPosition)
    {
        _subPosition = subPosition;
        _subPositionNull = false;
    }

    /**
     * Gets the value of the subPosition attribute of this EMArgumentCondition object.
     *
     * @return the value of the <i>field:subPosition</i> attribute of this EMArgumentCondition
     * object.
     */
    public short getSubPosition()
    {
        if (_subPositionNull)
            throw new UndefinedPrimitiveFieldException("subPosition");
        return _subPosition;
    }

    /**
     * Sets the value for the subPosition attribute of this EMArgumentCondition object as NULL.
     */
    public void setSubPositionNull()
    {
        _subPositionNull = true;
    }

    /**
     * Returns <tt>true</tt> if the value of the subPosition attribute of this EMArgumentCondition
     * object is NULL or <tt>false</tt> otherwise.
     *
     * @return <tt>true</tt> if the value of the subPosition attribute of this EMArgumentCondition
     * object is NULL or <tt>false</tt> otherwise.
     */
    public boolean isSubPositionNull()
    {
        return _subPositionNull;
    }

    public void setType(final EnvObjectType type)
	{
		_type = type;
	}

	public EnvObjectType getType()
	{
		return _type;
	}

	public void setReference(final String reference)
	{
		_reference = reference;
	}

	public String getReference()
	{
		return _reference;
	}

	public void setVerticalLimit(final AltitudeRange verticalLimit)
	{
		_verticalLimit = verticalLimit;
	}

	public AltitudeRange getVerticalLimit()
	{
		return _verticalLimit;
	}


	/**
	 * Calculates the hash code for objects of this class.
     *
     * @return hash code value of this object.
     */
    @Override
    public int hashCode()
    {
        // Only the superclass hash is used. Two objects that differ only in the attributes
        // declared here get the same hash code.
        int code = super.hashCode();

        return code;
    }

	// ********** CLONING **********

	/**
	 * {@inheritDoc}
	 */
	public EMArgumentCondition copy()
	{
		// A plain copy is a deep copy under the IEM exchange model.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}


	// ********** EQUALITY/IDENTITY **********

    /**
     * {@inheritDoc}
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;

        // The superclass comparison runs before the instanceof check. Once the types match, the
        // attributes are compared in declaration order and the comparison stops at the first
        // mismatch.
        if (!equals && super.deepEquals(o, context) &&
            o instanceof EMArgumentCondition)
        {
            EMArgumentCondition that =
                (EMArgumentCondition)o;
            // The short attributes are compared together with their null flags, so an unset
            // attribute never equals a set one, even when the stored shorts match.
            equals =
                Engine.instance._errorNumber
                    .deepEquals(_errorNumber,
                                _errorNumberNull,
                                that._errorNumber,
                                that._errorNumberNull,
                                context) &&
                Engine.instance._position
                    .deepEquals(_position,
                    			_positionNull,
                                that._position,
                                that._positionNull,
                                context) &&
                Engine.instance._subPosition
                    .deepEquals(_subPosition,
                    			_subPositionNull,
                                that._subPosition,
                                that._subPositionNull,
                                context) &&
                Engine.instance._type
	                .deepEquals(_type, that._type, context) &&
                Engine.instance._reference
	                .deepEquals(_reference, that._reference, context) &&
                Engine.instance._verticalLimit
	                .deepEquals(_verticalLimit, that._verticalLimit, context);
        }

        return equals;
    }


	// ********** VALIDATION **********

	/**
	 * {@inheritDoc}
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;

		// The object is marked visited before validateClass runs, so a reference cycle back to it
		// does not validate it again. Its result is stored only after validateClass returns.
		if (context.wasVisited(this))
		{
			error =
				(ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else
		{
			context.setVisited(this);
			error = validateClass(context, version);
            context.setVisitedDetails(this, error);
		}

		return error;
	}

	/**
	 * {@inheritDoc}
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = super.validateClass(context, version);

		List<AttributeValidationError> attributeValidationErrorList =
			validateAttributes(context, version);

		// No element-level or map-level errors are produced at this level, so only the attribute
		// errors are merged with the superclass error.
		String[] emElementErrorsStr = null;
		Map<String, List<ValidationError>> validationErrorsStr = null;
		error = ClassTypeEngine.add(typeId(), error,
										attributeValidationErrorList,
                                        emElementErrorsStr,
                                        validationErrorsStr);

		return error;
	}

	/**
	 * Validates the attributes defined at this level.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;

		AttributeValidationError attValidationError = null;

		// check errorNumber attribute
		attValidationError =
            Engine.instance._errorNumber.
				validate(_errorNumber,
						 _errorNumberNull,
						 context,
						 version);
		// Every attribute is checked, even after an earlier one fails, so all attribute errors are
		// reported together.
		errors = AttributeEngine.add(errors, attValidationError);

		// check position attribute
		attValidationError =
            Engine.instance._position.
                validate(_position,
                	     _positionNull,
                         context,
                         version);
		errors = AttributeEngine.add(errors, attValidationError);

		// check subPosition attribute
		attValidationError =
            Engine.instance._subPosition.
                validate(_subPosition,
                     	 _subPositionNull,
                         context,
                         version);
		errors = AttributeEngine.add(errors, attValidationError);

		// check type attribute
		attValidationError =
            Engine.instance._type.
				validate(_type, context, version);
		errors = AttributeEngine.add(errors, attValidationError);

		// check reference attribute
		attValidationError =
            Engine.instance._reference.
				validate(_reference, context, version);
		errors = AttributeEngine.add(errors, attValidationError);

		// check verticalLimit attribute
		attValidationError =
            Engine.instance._verticalLimit.
                validate(_verticalLimit, context, version);
		errors = AttributeEngine.add(errors, attValidationError);

		return errors;
	}


	// ********** DEEP COPY **********

    /**
     * {@inheritDoc}
     */
    public EMArgumentCondition deepCopy(CopyContext context)
    {
        EMArgumentCondition copy =
            new EMArgumentCondition();

        deepCopyAttributes(copy, context);

        return copy;
    }

	/**
	 * Deep copies this object to the fresh object copy.
	 *
	 * @param copy copied object.
	 * @param context copy context.
	 */
	protected void deepCopyAttributes(EMArgumentCondition copy, CopyContext context)
	{
		// Superclass attributes are copied first, then the attributes declared at this level.
		super.deepCopyAttributes(copy, context);

		// The raw shorts are copied together with their flags, so a copy of an unset attribute
		// stays unset even though it carries the stale value.
		copy._errorNumber = _errorNumber;
		copy._errorNumberNull = _errorNumberNull;

        copy._position = _position;
        copy._positionNull = _positionNull;

        copy._subPosition = _subPosition;
        copy._subPositionNull = _subPositionNull;

		// Object attributes are copied through their engines with the same context, so the context
		// applies to the whole copied graph.
		copy._type = (EnvObjectType)
				Engine.instance._type.deepCopy(_type, context);

		copy._reference = (String)
				Engine.instance._reference.deepCopy(_reference, context);

		copy._verticalLimit = (AltitudeRange)
				Engine.instance._verticalLimit.deepCopy(_verticalLimit, context);

	}


	// ********** DELTA **********

	/**
	 * {@inheritDoc}
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context)
	{
		// The result stays null when the two objects have no differences.
		ClassTypeDelta delta = null;

		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// Results are cached per (this, o) pair. The pair is marked visited before any attribute
		// is compared, so a cycle that comes back to the same pair returns at once instead of
		// recursing.
		if (context.wasVisited(identityPair))
		{
			delta =
					(ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else
		{
			context.setVisited(identityPair);

			// Comparing against null only records a null delta, with left false (this exists) and
			// right true (the other is null). No attributes are compared.
			if (o == null)
			{
				// Compute delta
				delta = new ClassTypeDelta();

				BooleanTypeDelta nullDelta =
					new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId()))
			{
				// Compute delta
				delta = new ClassTypeDelta();

				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// continue with class delta process
				List<AttributeDelta> attributeDeltaList =
					deltaAttributes((EMArgumentCondition)o, context);

				// A null list means no attribute at any level differed. In that case the method
				// returns null and not an empty delta.
				if (attributeDeltaList != null)
				{
					// Compute delta
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}

			// finally, remember the result
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}

		return delta;
	}

	/**
	 * Deep compare attributes for this object to the fresh object <tt>that</tt>.
	 *
	 * @param that delta object
	 * @param context Delta comparison context.
	 * @return list of attribute deltas
	 */
	protected List<AttributeDelta> deltaAttributes(EMArgumentCondition that, DeltaContext context)
	{
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy is looked up by TYPE_ID. With no policy, every attribute at this level is
        // compared using the engine's default delta. With a policy, only the attributes it lists
        // are compared, each with the algorithm the policy gives for it.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            // A set flag is passed as a null Short, so an unset attribute and a stored 0 produce
            // different deltas.
            deltas = AttributeEngine
                    .add(deltas, Engine.instance._errorNumber.delta(_errorNumberNull ? null : _errorNumber,
                                                                    that._errorNumberNull ? null : that._errorNumber,
                                                                    context));
            deltas = AttributeEngine
                    .add(deltas, Engine.instance._position.delta	(_positionNull ? null : _position,
                                                                     that._positionNull ? null : that._position,
                                                                     context));
            deltas = AttributeEngine
                    .add(deltas, Engine.instance._subPosition.delta(_subPositionNull ? null : _subPosition,
                                                                    that._subPositionNull ? null : that._subPosition,
                                                                    context));

            deltas = AttributeEngine
					.add(deltas, Engine.instance._type.delta
						(_type, that._type, context));
			deltas = AttributeEngine
					.add(deltas, Engine.instance._reference.delta
						(_reference, that._reference, context));
			deltas = AttributeEngine
					.add(deltas, Engine.instance._verticalLimit.delta
						(_verticalLimit, that._verticalLimit, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.errorNumber))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.errorNumber);
                deltas = AttributeEngine
                        .add(deltas, Engine.instance._errorNumber.delta (_errorNumberNull ? null : _errorNumber,
                                                                        that._errorNumberNull ? null : that._errorNumber,
                                                                        algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.position))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.position);
                deltas = AttributeEngine
                        .add(deltas, Engine.instance._position.delta(_positionNull ? null : _position,
                                                                     that._positionNull ? null : that._position,
                                                                     algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.subPosition))
            {
                TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.subPosition);
                deltas = AttributeEngine
                        .add(deltas, Engine.instance._subPosition.delta(_subPositionNull ? null : _subPosition,
                                                                        that._subPositionNull ? null : that._subPosition,
                                                                        algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.type))
			{
				TypeDeltaAlgorithm algorithm =
						classPolicy.getTypeDeltaAlgorithm(Attributes.type);
				deltas = AttributeEngine
						.add(deltas, Engine.instance._type.delta
							(_type, that._type, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.reference))
			{
				TypeDeltaAlgorithm algorithm =
						classPolicy.getTypeDeltaAlgorithm(Attributes.reference);
				deltas = AttributeEngine
						.add(deltas, Engine.instance._reference.delta
							(_reference, that._reference, algorithm, context));
			}

			if (classPolicy.containsAttribute(Attributes.verticalLimit))
			{
				TypeDeltaAlgorithm algorithm =
						classPolicy.getTypeDeltaAlgorithm(Attributes.verticalLimit);
				deltas = AttributeEngine
						.add(deltas, Engine.instance._verticalLimit.delta
							(_verticalLimit, that._verticalLimit, algorithm, context));
			}
        }

		return deltas;
	}


	// ********** VERSIONING **********

	/**
     * All attributes defined at this level.
     */
    public static enum Attributes implements Versioned
    {
        /**
         * These constant names are the keys a ClassDeltaPolicy uses to select which attributes
         * take part in a delta.
         */
        errorNumber,
		position,
		subPosition,
		type,
		reference,
		verticalLimit;

        /**
         * {@inheritDoc}
         */
        public boolean isSupportedBy(NMVersion version)
        {
            // Versioning NOT applied
            return true;
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // versioning NOT applied
        return true;
    }

	// ** Engine **
	public static class Engine extends Condition.Engine
	{
		/**
		 * The single shared engine for this class, declared as neither abstract nor final.
		 */
		public static final Engine instance =
            new Engine(EMArgumentCondition.class, false, false);

        // Engines for attributes defined at this level
		public AttributeEngine<Attributes> _errorNumber;
		public AttributeEngine<Attributes> _position;
		public AttributeEngine<Attributes> _subPosition;
		public AttributeEngine<Attributes> _type;
		public AttributeEngine<Attributes> _reference;
		public AttributeEngine<Attributes> _verticalLimit;

		// Constructor
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}

		/**
		 * The superclass engines are initialised first. All six attribute engines share one
		 * affectingContexts set, but each gets its own empty maps of contextual engines and
		 * optionality. Only the default engine is configured here.
		 */
		protected void initialise()
		{
			super.initialise();

			// Engines for attributes
			HashSet<ValidationContext> affectingContexts =
				new HashSet<ValidationContext>();

			// errorNumber
			TypeEngine defaultEngine = new ShortTypeEngine(null, null, false, false);
			Map<ValidationContext, TypeEngine> contextualEngines =
				new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext, AttributePresence> contextualOptionality =
				new HashMap<ValidationContext, AttributePresence>();
			_errorNumber = new AttributeEngine<Attributes>(Attributes.errorNumber,
												 true,
												 defaultEngine,
												 contextualEngines,
												 contextualOptionality,
												 affectingContexts);
			// position
			defaultEngine = new ShortTypeEngine(null, null, false, false);
			contextualEngines =
				new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality =
				new HashMap<ValidationContext, AttributePresence>();
			_position = new AttributeEngine<Attributes>(Attributes.position,
												 true,
												 defaultEngine,
												 contextualEngines,
												 contextualOptionality,
												 affectingContexts);

			// subPosition
			defaultEngine = new ShortTypeEngine(null, null, false, false);
			contextualEngines =
				new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality =
				new HashMap<ValidationContext, AttributePresence>();
			_subPosition = new AttributeEngine<Attributes>(Attributes.subPosition,
												 true,
												 defaultEngine,
												 contextualEngines,
												 contextualOptionality,
												 affectingContexts);
			
			// type
			defaultEngine =
				new EnumTypeEngine(EnvObjectType.Engine.instance);
			contextualEngines =
				new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality =
				new HashMap<ValidationContext, AttributePresence>();
			_type = new AttributeEngine<Attributes>(Attributes.type,
						 true,
						 defaultEngine,
						 contextualEngines,
						 contextualOptionality,
						 affectingContexts);

			// reference
			defaultEngine =
				new StringTypeEngine(ExchangeModelType.IEM,
									 null, null, false, false, null, null);
			contextualEngines =
				new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality =
				new HashMap<ValidationContext, AttributePresence>();
			_reference = new AttributeEngine<Attributes>(Attributes.reference,
						 true,
						 defaultEngine,
						 contextualEngines,
						 contextualOptionality,
						 affectingContexts);

			// verticalLimit
			defaultEngine =
				new ClassTypeEngine(AltitudeRange.Engine.instance);
			contextualEngines =
				new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality =
				new HashMap<ValidationContext, AttributePresence>();
			_verticalLimit = new AttributeEngine<Attributes>(Attributes.verticalLimit,
						 true,
						 defaultEngine,
						 contextualEngines,
						 contextualOptionality,
						 affectingContexts);
		}

		@Override
		public EMArgumentCondition create()
		{
			// A fresh instance has all three short attributes unset and all object attributes
			// null.
			return new EMArgumentCondition();
		}
	}

}
