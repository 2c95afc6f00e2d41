package selveria.cfmu.cua.domain.env.ad;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class RunwayInfo implements ModelClass
{
    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Class Id
     */
    public static final String TYPE_ID = "_env_ad_RunwayInfo";

    /**
     * Field declarations
     */
    private RunwayDirection[] _runwayDirections;
    /**
     * Holds a value only while _standardTaxiTimeNull is false. A primitive cannot be null, so the
     * flag records whether the field is defined.
     */
    private int _standardTaxiTime;
    /**
     * Starts true, so a new instance has no taxi time until setStandardTaxiTime is called. Copy,
     * equality, validation and delta all read this flag alongside the value.
     */
    private boolean _standardTaxiTimeNull = true;

    /**
     * Returns type id for this instance.
     * 
     * @return Type Id
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * Returns the delta identity of this instance, which is the instance itself.
     * 
     * @return this instance
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * Returns type id for an object of the specific Java type.
     * 
     * @param invokerClass
     *            class to check
     * @return Type Id
     */
    public String typeId(Class<?> invokerClass)
    {
        // The argument is ignored. Every caller gets the same TYPE_ID.
        return typeId();
    }

    /**
     * Sets the runwayDirections field.
     * 
     * @param runwayDirections
     */
    public void setRunwayDirections(RunwayDirection[] runwayDirections)
    {
        this._runwayDirections = runwayDirections;
    }

    /**
     * Returns the runwayDirections field.
     * 
     * @return runwayDirections
     */
    public RunwayDirection[] getRunwayDirections()
    {
        return _runwayDirections;
    }

    /**
     * Sets the standardTaxiTime field.
     * 
     * @param standardTaxiTime
     */
    public void setStandardTaxiTime(int standardTaxiTime)
    {
        this._standardTaxiTime = standardTaxiTime;
        // Setting a value is the only way to clear the undefined flag.
        this._standardTaxiTimeNull = false;
    }

    /**
     * Returns the standardTaxiTime field.
     * 
     * @return standardTaxiTime
     * @throws UndefinedPrimitiveFieldException if the field has not been set a value yet
     */
    public int getStandardTaxiTime()
    {
        // An unset field throws here rather than returning the default 0. Callers should check
        // isStandardTaxiTimeNull first.
        if (_standardTaxiTimeNull)
            throw new UndefinedPrimitiveFieldException("standardTaxiTime");
        return _standardTaxiTime;
    }

    /**
     * Nullifies the standardTaxiTime field.
     */
    public void setStandardTaxiTimeNull()
    {
        // Only the flag changes. The old int stays in _standardTaxiTime but is never returned
        // while the flag is set.
        this._standardTaxiTimeNull = true;
    }

    /**
     * Returns <code>true</code> if the standardTaxiTime field is undefined, 
     * <code>false</code> otherwise.
     */
    public boolean isStandardTaxiTimeNull()
    {
        return _standardTaxiTimeNull;
    }

    /**
     * Returns hashcode for this instance.
     * 
     * @return the hashcode for this instance
     */
    public int hashCode()
    {
        // Always 0, so every instance hashes alike. That keeps equal instances at equal hashes
        // even though equals compares mutable fields deeply.
        int code = 0;
        return code;
    }

    /**
     * Compares this instance with another object. The other object is considered
     * equal if it is a ComplexModelObject that is deep-equal to this instance.
     * 
     * @param o other object to test for equality
     * 
     * @return <code>true</code> if other is member of the same class and is an equivalent
     * instance,<code>false</code> otherwise.
     * 
     */
    public final boolean equals(Object o)
    {
        // Any ComplexModelObject is passed on, but deepEquals is true only for the same reference
        // or another RunwayInfo.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new EqualsContext(
                    ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Current nm version for this class.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

    /**
     * Validate this class and its fields for the current version.
     * 
     * @param role the role for which this ModelClass instance is validated
     * 
     * @return a ClassTypeValidationError instance which marks the failure of
     * this validation, null otherwise
     */
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Validate this class and its fields for the specified version.
     * 
     * @param role the role for which this ModelClass instance is validated
     * 
     * @param version the version for which this ModelClass instance is 
     * validated.
     * 
     * @return a ClassTypeValidationError instance which marks the failure of
     * this validation, null otherwise
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(
                new ValidateContext(
                        ExchangeModelType.IEM, ValidationContext.DEFAULT,
                        role), version);
    }

    /**
     * Validate this class and its fields  for the current version if present in
     * the supplied validation context.
     * 
     * @param context the ValidationContext instance which is either present in 
     * the context or is instantiated for the supplied set of roles.
     * 
     * @return a ClassTypeValidationError instance which marks the failure of
     * this validation, null otherwise
     */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Returns the delta between this class and the supplied input class.
     * 
     * @param o the input object that is to be compared to this object
     * @return the delta between this and the supplied input object
     */
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Duplicates the ModelObject instance.
     * 
     * @return a duplicate copy of the ModelObject instance
     */
    public RunwayInfo copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = (this == o);

        if (!equals)
        {
            // check against attributes
            if (o instanceof RunwayInfo)
            {
                RunwayInfo that = (RunwayInfo) o;

                // The taxi time is compared as value plus undefined flag, so the engine can tell
                // an unset field from one set to 0. The && skips the taxi time once the directions
                // differ.
                equals = Engine.instance._runwayDirections.deepEquals(_runwayDirections, that._runwayDirections, context) 
                    && Engine.instance._standardTaxiTime.deepEquals(_standardTaxiTime, _standardTaxiTimeNull, that._standardTaxiTime, that._standardTaxiTimeNull, context);
            }
        }
        return equals;
    }

    
    /**
     * Attribute representation of ModelClass
     */
    public static enum Attributes implements Versioned
    {
        runwayDirections, 
        standardTaxiTime;
        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is accepted in every version.
            return true;
        }
    }
    
    public boolean isSupportedBy(NMVersion version)
    {
        // Always true, so validateClass never records an unsupported-version error.
        return true;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A visited object returns its stored result instead of being validated again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context
                .getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating its attributes, so a reference cycle back to this
            // instance stops here instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // check the version if support in this version
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // check for attribute errors if any.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // check for em properties errors if any.
        String[] emElementErrorsStr = null;
        
        // check for model object validation errors if any
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        // create global class type error from those occurring above.
        return ClassTypeEngine.add(typeId(), error,
                attributeValidationErrorList, emElementErrorsStr,
                validationErrorsStr);
    }
    
    /**
     * Validates this class attributes for the supplied version.
     * 
     * @param context the ValidationContext instance which is either present in 
     * the context or is instantiated for the supplied set of roles.
     * 
     * @param version the version for which this ModelClass instance is 
     * validated. 
     * 
     * @return a list of AttributeValidationError instances which mark the failure
     * of the validation to complete. null otherwise
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        
        // validate attributes..
        errors = AttributeEngine.add(errors,
            Engine.instance._runwayDirections.validate(_runwayDirections, context, version));
                
        errors = AttributeEngine.add(errors,
            Engine.instance._standardTaxiTime.validate(_standardTaxiTime, _standardTaxiTimeNull, context, version));
                
        return errors;
    }

    public RunwayInfo deepCopy(CopyContext context)
    {
        RunwayInfo copy = new RunwayInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RunwayInfo copy, CopyContext context)
    {
        // The array goes through the attribute engine rather than having its reference assigned.
        copy._runwayDirections = (RunwayDirection[]) Engine.instance._runwayDirections.deepCopy(_runwayDirections, context);
        copy._standardTaxiTime = _standardTaxiTime;
        // The flag is copied with the value, so an unset source gives an unset copy, whatever int
        // it holds.
        copy._standardTaxiTimeNull = _standardTaxiTimeNull;
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The pair of this and o is the visit key, so revisiting the same comparison inside a
        // cycle reuses the stored result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(
            this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before comparing attributes, so recursion through nested RunwayDirection
            // objects cannot loop back into this pair.
            context.setVisited(identityPair);
            if (o == null)
            {
                // Otherwise, it is not equal to null...
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // Left is this object, which is never null here. Right is the missing other
                // object.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // If classes are disjoint, they are not equal, but we can
                // calculate the disjoint types deltas.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                // Objects of different types get only a type id difference; attributes are not
                // compared.
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // Both classes are of the same type
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RunwayInfo) o, context);
                // A null list means no attribute differs, so the method returns null for equal
                // objects.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList
                        .size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored as visit details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RunwayInfo that,
        DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context
            .getPolicy(TYPE_ID);
        // With no policy for this type, every attribute is compared with its default algorithm.
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._runwayDirections.delta(this._runwayDirections, that._runwayDirections, context));
            // An unset taxi time is boxed as null and a set one as an Integer, so unset and 0
            // count as different.
            deltas = AttributeEngine.add(deltas, Engine.instance._standardTaxiTime.delta(this._standardTaxiTimeNull ? null : Integer.valueOf(this._standardTaxiTime), that._standardTaxiTimeNull ? null : Integer.valueOf(that._standardTaxiTime), context));
        }
        else
        {
            // With a policy, only the attributes it lists are compared, each with the algorithm
            // the policy gives.
            if (classPolicy.containsAttribute(Attributes.runwayDirections))
            {
                TypeDeltaAlgorithm algorithm = classPolicy
                    .getTypeDeltaAlgorithm(Attributes.runwayDirections);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._runwayDirections.delta(this._runwayDirections, that._runwayDirections, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.standardTaxiTime))
            {
                TypeDeltaAlgorithm algorithm = classPolicy
                    .getTypeDeltaAlgorithm(Attributes.standardTaxiTime);
                deltas = AttributeEngine.add(deltas,
                    Engine.instance._standardTaxiTime.delta(this._standardTaxiTimeNull ? null : Integer.valueOf(this._standardTaxiTime), that._standardTaxiTimeNull ? null : Integer.valueOf(that._standardTaxiTime), algorithm, context));
            }
        }
        return deltas;
    }

    public static class Engine extends ClassEngine
    {
        /**
         * One shared engine per class, built when the class is loaded. deepEquals, validation,
         * copy and delta all go through it.
         */
        public static final Engine instance = new Engine(RunwayInfo.class, false, false);

        public AttributeEngine<Attributes> _runwayDirections;
        public AttributeEngine<Attributes> _standardTaxiTime;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            super.initialise();
            // One set shared by both attribute engines below.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            {
                // runwayDirections is an array whose elements use RunwayDirection's own class
                // engine.
                defaultEngine = new ArrayTypeEngine(null, null, false, false,
                    false, false, new ClassTypeEngine(
                        RunwayDirection.Engine.instance));
                // Fresh, empty maps mean no validation context overrides the default engine or
                // optionality for this attribute.
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _runwayDirections = new AttributeEngine<Attributes>(Attributes.runwayDirections, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

            {
                // The taxi time uses a plain int engine, with no context-specific override maps.
                defaultEngine = new IntTypeEngine(null, null, false, false);
                contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                _standardTaxiTime = new AttributeEngine<Attributes>(Attributes.standardTaxiTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }

        }

        /**
         * Gives a new instance with no directions and an unset taxi time.
         */
        public RunwayInfo create()
        {
            return new RunwayInfo();
        }
    }
}
