package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Count reply for a point and a flight level band.
 */
public class DbCountReply extends CountReply
{
    
    private static final long serialVersionUID = 1;
    
    /** Type ID for this type. */
    public static final String TYPE_ID = "_atfcm_DbCountReply";

    /** {@inheritDoc} */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Obtain the delta ID for this object. This delta ID should be used
     * by any algorithms checking to see whether delta processing has been
     * performed on a particular object more than once or not.
     * 
     * @return A unique ID for the purposes of delta processing.
     */
    public Object deltaId()
    {
        // The object itself is the delta ID, so two distinct instances with equal fields are still
        // handled separately by delta processing.
        return this;
    }
    
    /** {@inheritDoc} */
    public String typeId(Class<?> aClass)
    {
        // Asking for this class or for its direct superclass both give this type's ID, so an
        // instance of this class never reports the parent's ID; other classes are passed up to the
        // parent.
        if (aClass == DbCountReply.class || aClass == DbCountReply.class.getSuperclass())
        {
            return TYPE_ID;
        }
        return super.typeId(aClass);
    }

    /** The ID of the point for which this count applies. */
    private String _pointId;
    /**
     * Set the point ID
     *
     * @param pointId a <code>String</code>
     */
    public void setPointId(String pointId)
    {
        _pointId = pointId;
    }

    /**
     * Get the point ID
     *
     * @return a <code>String</code>
     */
    public String getPointId()
    {
        return _pointId;
    }

    /** Minimum flight level for which this count applies. */
    private int _minFl;
    /** Indication of whether minFl is null. */
    private boolean _minFlNull = true;
    /**
     * Set the minimum FL
     *
     * @param minFl an <code>int</code>
     */
    public void setMinFl(int minFl)
    {
        _minFl = minFl;
        // Setting a value always clears the null flag, even if setMinFlNull was called before.
        _minFlNull = false;
    }

    /**
     * Get the minimum FL
     *
     * @return an <code>int</code>
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException
     *          if the field has been set to null
     */
    public int getMinFl()
    {
        if (_minFlNull)
        {
            // The getter throws instead of returning the stored int, because after setMinFlNull
            // the old value stays in _minFl and a default 0 could not be told apart from a real
            // level.
            throw new UndefinedPrimitiveFieldException("minFl");
        }
        return _minFl;
    }

    /**
     * Set the field to null
     */
    public void setMinFlNull()
    {
        // Only the flag changes; the previous level stays in _minFl and is still copied by
        // deepCopyAttributes.
        _minFlNull = true;
    }

    /**
     * Check whether the field has been set to null.
     * 
     * @return Flag indicating whether the field has been set to null.
     */
    public boolean isMinFlNull()
    {
        return _minFlNull;
    }

    /** Maximum flight level for which this count applies. */
    private int _maxFl;
    /** Indication of whether maxFl is null. */
    private boolean _maxFlNull = true;
    /**
     * Set the maximum FL
     *
     * @param maxFl an <code>int</code>
     */
    public void setMaxFl(int maxFl)
    {
        _maxFl = maxFl;
        // Setting a value always clears the null flag.
        _maxFlNull = false;
    }

    /**
     * Get the maximum FL
     *
     * @return an <code>int</code>
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException
     *          if the field has been set to null
     */
    public int getMaxFl()
    {
        if (_maxFlNull)
        {
            // The getter throws for the same reason as getMinFl, since setMaxFlNull leaves the old
            // level in _maxFl.
            throw new UndefinedPrimitiveFieldException("maxFl");
        }
        return _maxFl;
    }

    /**
     * Set the field to null
     */
    public void setMaxFlNull()
    {
        _maxFlNull = true;
    }

    /**
     * Check whether the field has been set to null.
     * 
     * @return Flag indicating whether the field has been set to null.
     */
    public boolean isMaxFlNull()
    {
        return _maxFlNull;
    }

    /**
     * Attribute names for this class.
     */
    public enum Attributes implements Versioned
    {
        /** pointId field identifier. */
        pointId,
        /** minFl field identifier. */
        minFl,
        /** maxFl field identifier. */
        maxFl;

        /** @return <tt>true</tt> */
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is accepted for every NMVersion.
            return true;
        }
    }

    /** @return <tt>true</tt> */
    public boolean isSupportedBy(NMVersion version)
    {
        // This type is accepted for every NMVersion.
        return true;
    }
    /** {@inheritDoc} */
    public int hashCode()
    {
        // The three fields of this class add nothing to the hash, so objects that differ only in
        // point or levels hash alike.
        int code = super.hashCode();
        return code;
    }

    /** {@inheritDoc} */
    public DbCountReply copy()
    {
        // A plain copy always uses an IEM copy context.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /** {@inheritDoc} */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o); 
        // The superclass comparison runs first, and the instanceof check must pass before the cast
        // on the next line.
        if (!equals && super.deepEquals(o, context) && (o instanceof DbCountReply))
        {
            DbCountReply that = (DbCountReply) o;
            // Each level is compared together with its null flag, so the engine can tell an unset
            // level from a set one.
            equals = (Engine.instance._pointId.deepEquals(_pointId, that._pointId, context))
                && (Engine.instance._minFl.deepEquals(_minFl, _minFlNull, that._minFl, that._minFlNull, context))
                && (Engine.instance._maxFl.deepEquals(_maxFl, _maxFlNull, that._maxFl, that._maxFlNull, context));
        }
        return equals;
    }
    /** {@inheritDoc} */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A visited object returns its stored result without validating again, so shared or cyclic
        // references are validated only once.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before its attributes are validated, so a reference
            // back to this object during validation does not recurse without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    /**
     * Class level validation. Common to all.
     * @param context ValidateContext
     * @return Class-level validation error
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element errors or extra validation errors are added at this level, so both stay null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        error = ClassTypeEngine.add(typeId(), error,
                                     attributeValidationErrorList,
                                     emElementErrorsStr,
                                     validationErrorsStr);
        return error;
    }
    /**
     * Validate attributes.
     * @param context ValidateContext
     * @return List<AttributeValidationError>
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._pointId.validate(_pointId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._minFl.validate(_minFl, _minFlNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._maxFl.validate(_maxFl, _maxFlNull, context, version));
        return errors;
    }
    /** {@inheritDoc} */
    public DbCountReply deepCopy(CopyContext context)
    {
        DbCountReply copy = new DbCountReply();
        deepCopyAttributes(copy, context);
        return copy;
    }
    /**
     * Deep copy attributes.
     * @param copy Copy of target
     * @param context CopyContext
     */
    protected void deepCopyAttributes(DbCountReply copy, CopyContext context)
    {
        // The inherited attributes are copied first, then this class's own fields.
        super.deepCopyAttributes(copy, context);
        copy._pointId = (String)Engine.instance._pointId.deepCopy(_pointId, context);
        // Primitive levels are copied directly along with their null flags, so an unset level
        // stays unset in the copy.
        copy._minFl = _minFl;
        copy._minFlNull = _minFlNull;
        copy._maxFl = _maxFl;
        copy._maxFlNull = _maxFlNull;
    }
    /** {@inheritDoc} */
    public ClassTypeDelta delta(ModelObject left, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The visited key is the pair of this object and left, so the same object compared against
        // different left objects is tracked separately.
        IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new IdentityPair<ModelObject>(this, left);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            if (left == null)
            {
                // A missing left object gives only a null delta, with no attribute deltas.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(left.typeId()))
            {
                // When the type IDs differ, only the type ID change is recorded. This also
                // guarantees that the cast below is reached only when the type IDs match.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(left.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbCountReply)left, context);
                // A null list means no attribute differs; the delta then stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a delta that is present is stored as visit details; an unchanged pair is marked
            // visited with nothing stored.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    /**
     * Delta attributes.
     * @param left DbCountReply
     * @param context DeltaContext
     * @return List<AttributeDelta>
     */
    protected List<AttributeDelta> deltaAttributes(DbCountReply left, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(left, context);
        // The policy is looked up by this class's type ID. Without one, all three attributes are
        // compared with the default algorithm. With one, only the attributes it lists are
        // compared, using the algorithm it gives for each.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas,
                Engine.instance._pointId.delta(
                    _pointId,
                    left._pointId,
                    context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._minFl.delta(
                    _minFlNull ? null : Integer.valueOf(_minFl),
                    left._minFlNull ? null : Integer.valueOf(left._minFl),
                    context));
            deltas = AttributeEngine.add(deltas,
                Engine.instance._maxFl.delta(
                    _maxFlNull ? null : Integer.valueOf(_maxFl),
                    left._maxFlNull ? null : Integer.valueOf(left._maxFl),
                    context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.pointId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointId);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._pointId.delta(
                        _pointId,
                        left._pointId,
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.minFl))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.minFl);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._minFl.delta(
                        _minFlNull ? null : Integer.valueOf(_minFl),
                        left._minFlNull ? null : Integer.valueOf(left._minFl),
                        algorithm,
                        context));
            }
            if (classPolicy.containsAttribute(Attributes.maxFl))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxFl);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._maxFl.delta(
                        _maxFlNull ? null : Integer.valueOf(_maxFl),
                        left._maxFlNull ? null : Integer.valueOf(left._maxFl),
                        algorithm,
                        context));
            }
        }
        return deltas;
    }
    /**
     * Engine for DbCountReply.
     */
    public static class Engine extends CountReply.Engine
    {
        /** Engine instance. */
        public static final DbCountReply.Engine instance = new DbCountReply.Engine(DbCountReply.class, false, false);

        /** Definition for field pointId. */
        public AttributeEngine<Attributes>                      _pointId;
        /** Definition for field minFl. */
        public AttributeEngine<Attributes>                      _minFl;
        /** Definition for field maxFl. */
        public AttributeEngine<Attributes>                      _maxFl;
 
        /**
         * Constructor.
         * @param type Class
         * @param isAbstract boolean
         * @param isFinal boolean
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        /** Initialise engine. */
        protected void initialise()
        {
            // Inherited attribute engines are set up first.
            super.initialise();
            // This one set is shared by all three attribute engines and gets no entries here.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<ValidationContext, TypeEngine> contextualEngines = null;
            Map<ValidationContext, AttributePresence> contextualOptionality = null;
            defaultEngine = new TypedefTypeEngine(DbePointIdEngine.instance);
            // Each attribute gets its own empty maps, so it has no context-specific engines or
            // optionality.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _pointId =  new AttributeEngine<DbCountReply.Attributes>(DbCountReply.Attributes.pointId,
                        false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Minimum and maximum levels use the same flight level type engine.
            defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _minFl =  new AttributeEngine<DbCountReply.Attributes>(DbCountReply.Attributes.minFl,
                        false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _maxFl =  new AttributeEngine<DbCountReply.Attributes>(DbCountReply.Attributes.maxFl,
                        false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }
        /** {@inheritDoc} */
        public DbCountReply create()
        {
            return new DbCountReply();
        }
    }
}
