/*
 * Holds a model object with a validity date, a release time and an array of regulations, and
 * provides deep equality, validation, deep copy and delta computation for it. Each operation walks
 * the three attributes in the same fixed order and hands each value to its own attribute engine,
 * held by the nested Engine singleton, which builds those engines in initialise from the Date,
 * DateTime and Regulation engines. Validation and delta take a context that records visited
 * objects or object pairs, so a repeated reference is processed once and later visits reuse the
 * stored result. The overloads without a version or context fill in version 24.0.0 and an IEM
 * context.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.domain.Date;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * No constructor sets the attributes, so a new instance, including one made by Engine.create,
 * starts with all three attributes null.
 */
public class ANM
    implements ModelClass
{
    /**
     * Class version identifier for Java serialization
     */
    private static final long serialVersionUID = 1L;

    
    /**
     * Type identifier
     */
    public static final String TYPE_ID = "_flight_shared_ANM";

    /** Type identifier of this class */
    public String typeId() { return TYPE_ID; }
    
    /** Identifier used when computing deltas */
    public Object deltaId() { return this; }
    
    /** Gets the runtime type identifier for the specified class */
    public String typeId(Class<?> invokerClass) { return typeId(); }
    
    /**
     * ANM attributes */
    private Date _validityDate;
    private DateTime _releaseTime;
    /**
     * The setter stores the caller's array reference and the getter returns that same reference,
     * so changes to the array's elements are seen by both the caller and this object.
     */
    private Regulation[] _regulations;
    
    
    /** Accessors for "validityDate" attribute */
    public void setValidityDate(final Date VALUE) { _validityDate = VALUE; }
    public Date getValidityDate() { return _validityDate; }    
    
    /** Accessors for "releaseTime" attribute */
    public void setReleaseTime(final DateTime VALUE) { _releaseTime = VALUE; }
    public DateTime getReleaseTime() { return _releaseTime; }    
    
    /** Accessors for "regulations" attribute */
    public void setRegulations(final Regulation[] VALUE) { _regulations = VALUE; }
    public Regulation[] getRegulations() { return _regulations; }
    
    @Override
    public int hashCode()
    {
        // Every instance hashes to the same value, which keeps hashCode consistent with the deep
        // equals below whatever the attribute values are.
        int code = 0;
        return code;
    }
    
    /** Deep equality with another complex model object */
    @Override
    public final boolean equals(final Object obj)
    {
        // A null argument fails the instanceof test and so yields false. Any ComplexModelObject is
        // passed on, and deepEquals then decides by type.
        if (obj instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) obj, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }
    
    /**
     * This version is used by the validate overloads that take no version argument.
     */
    private final static NMVersion CURRENT_VERSION 
        = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
    
    /** Validates this object against the current version */
    @Override
    public final ClassTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    
    /** Validates this object against the specified version */
    @Override
    public final ClassTypeValidationError validate(final String role, 
                                                   final NMVersion version)
    {
        return validate(new ValidateContext(
                            ExchangeModelType.IEM, 
                            ValidationContext.DEFAULT,
                            role), 
                        version);
    }
    
    /** Validates this object in the given context against the current version */
    @Override
    public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
    
    /** Computes the delta between this object and another one */
    @Override
    public final ClassTypeDelta delta(final selveria.cfmu.common.em.ModelObject newObject)
    {
        return delta(newObject, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Creates a deep copy of this object
     */
    @Override
    public ANM copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(final ComplexModelObject otherObject, final EqualsContext context)
    {
        // Identity is checked first, so an object always equals itself without comparing any
        // attributes. A non-null object that is not an ANM stays false.
        boolean equals = (this == otherObject);
        if (!equals && (otherObject instanceof ANM))
        {
            final ANM that = (ANM) otherObject;
            // check the specific attributes of this class
            equals = Engine.instance._validityDate.deepEquals(this._validityDate, that._validityDate, context);
            // The && chain stops at the first attribute that differs, so the later engines are not
            // called once a mismatch is found.
            equals = equals && Engine.instance._releaseTime.deepEquals(this._releaseTime, that._releaseTime, context);
            equals = equals && Engine.instance._regulations.deepEquals(this._regulations, that._regulations, context);
        }
        return equals;
    }
        
    @Override
    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        // Stays null when nothing was found for this object.
        ClassTypeValidationError error = null;

        // Have we already visited this object?
        if (context.wasVisited(this))
        {
            // get previous results
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Register current instance
            context.setVisited(this);

            // Validate this class
            error = validateClass(context, version);

            // add the results to the visitor
            context.setVisitedDetails(this, error);
        }
        // The object is marked as visited before validateClass runs. If validation of nested
        // attributes reaches this same object again, it takes the visited branch and does not
        // recurse a second time.
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Is the class supported by the specified version?
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            // isSupportedBy below returns true for every version, so this branch is never taken
            // here.
            error.setUnsupportedVersion(version.format(3));
        }

        // Validate the attributes
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // get list of strings of error elements
        final String[] emElementErrorsStr = null;

        // Validation errors as string
        final Map<String, List<ValidationError>> validationErrorsStr = null;

        // return the results
        return ClassTypeEngine.add(typeId(),
                                    error,
                                    attributeValidationErrorList,
                                    emElementErrorsStr,
                                    validationErrorsStr);
    }

    /**
     * The list starts as null and is built up by AttributeEngine.add. Its value comes from the
     * three calls, made in the order validityDate, releaseTime, regulations.
     */
    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._validityDate.validate(_validityDate, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._releaseTime.validate(_releaseTime, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._regulations.validate(_regulations, context, version));
        return errors;
    }
        
    @Override
    public ANM deepCopy(final CopyContext context)
    {
        // Each attribute of the fresh instance starts null and is then overwritten by
        // deepCopyAttributes. The same context is passed to every attribute copy.
        final ANM copy = new ANM();
            
        // copy the attributes of this class
        this.deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(final ANM copy, final CopyContext context)
    {
        // Attribute 'validityDate'
        copy._validityDate = (Date) Engine.instance._validityDate.deepCopy(this._validityDate, context);
        // Attribute 'releaseTime'
        copy._releaseTime = (DateTime) Engine.instance._releaseTime.deepCopy(this._releaseTime, context);
        // Attribute 'regulations'
        copy._regulations = (Regulation[]) Engine.instance._regulations.deepCopy(this._regulations, context);
    }
        
    @Override
    public ClassTypeDelta delta(final ModelObject newValue, final DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Visits are keyed on the pair of old and new objects, so comparing this object with two
        // different targets counts as two separate visits.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, newValue);

        // Have we already visited this object?
        if (context.wasVisited(identityPair))
        {
            // get previous results
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // Register this instance
            context.setVisited(identityPair);

            // Add the delta for the null  check
            if (newValue == null)
            {
                // Left is false because this object is not null, and right is true because the new
                // value is. No attribute comparison is made.
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            // Add the delta for the type check; we must ensure that this class can be compared to the target
            else if (!typeId().equals(newValue.typeId()))
            {
                // For example, if newValue reports a type id other than "_flight_shared_ANM", the
                // result records left "_flight_shared_ANM" and right that other id, and no
                // attributes are compared.
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(newValue.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            // Else, we can compare the attributes of the two objects
            else 
            {
                // The cast relies on the check above: any object that reports this class's type id
                // is treated as an ANM.
                final ANM that = (ANM) newValue;
                final List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                // A null list leaves delta null, so the method returns null when deltaAttributes
                // reports nothing.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
                
            // add the results to the visitor
            if (delta != null)
            {
                // Only non-null results are recorded with the pair.
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(final ANM that, final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // Examine possible configuration policy
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // if the policy is not set, proceed normally recursing for each attribute
        if (classPolicy == null)
        {
            // With no policy, all three attributes are compared, each by its engine's default
            // delta.
            deltas = AttributeEngine.add(deltas, Engine.instance._validityDate.delta(this._validityDate, that._validityDate, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._releaseTime.delta(this._releaseTime, that._releaseTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._regulations.delta(this._regulations, that._regulations, context));
        }
        // otherwise, examine policy settings for each attribute
        else
        {
            // Attribute _validityDate
            if (classPolicy.containsAttribute(Attributes.validityDate))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.validityDate);
                deltas = AttributeEngine.add(deltas, Engine.instance._validityDate.delta(this._validityDate, that._validityDate, algorithm, context));
            }
            // Attribute _releaseTime
            if (classPolicy.containsAttribute(Attributes.releaseTime))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.releaseTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._releaseTime.delta(this._releaseTime, that._releaseTime, algorithm, context));
            }
            // Attribute _regulations
            if (classPolicy.containsAttribute(Attributes.regulations))
            {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.regulations);
                deltas = AttributeEngine.add(deltas, Engine.instance._regulations.delta(this._regulations, that._regulations, algorithm, context));
            }
        }

        return deltas;
    }
    
    // List of ANM attribute identifiers
    public static enum Attributes implements Versioned
    {
        /**
         * These constants are the keys that the attribute engines and delta policies use to
         * identify each attribute.
         */
        validityDate,
        releaseTime,
        regulations;

        public boolean isSupportedBy(final NMVersion version)
        {
            // Every attribute is reported as supported, whatever the version.
            boolean supported = true;
            return supported;
        }
    }

    public boolean isSupportedBy(final NMVersion version)
    {
        // Returns true for every version, so validateClass never adds an unsupported-version error
        // for this class.
        boolean supported = true;
        return supported;
    }
        
    // Engine provides services for this class
    public static class Engine extends ClassEngine
    {
        /**
         * One shared engine serves all ANM instances. It is built as neither abstract nor final.
         */
        public static final Engine instance = new Engine(ANM.class, false, false);

        /**
         * These three fields are assigned only in initialise, so they are null until initialise
         * has run. The attribute methods of ANM dereference them.
         */
        public AttributeEngine<Attributes> _validityDate;
        public AttributeEngine<Attributes> _releaseTime;
        public AttributeEngine<Attributes> _regulations;
        
        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) { super((Class) type, isAbstract, isFinal); }
        
        @Override
        protected void initialise()
        {
            // The parent initialisation runs before the attribute engines are built.
            super.initialise();

            // constraint contexts
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            // initialise the engines for the attributes

            // Attribute 'validityDate'
            {
                // Every attribute is given empty contextual engine and optionality maps, so the
                // default engine built here is the only engine the attribute has.
                final TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _validityDate = new AttributeEngine<Attributes>(Attributes.validityDate, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            // Attribute 'releaseTime'
            {
                final TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
                final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _releaseTime = new AttributeEngine<Attributes>(Attributes.releaseTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            // Attribute 'regulations'
            {
                // The regulations attribute uses an array engine whose element engine is the
                // Regulation class engine, so each element is handled by the Regulation engine.
                final TypeEngine defaultEngine = new ArrayTypeEngine(
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    new ClassTypeEngine(Regulation.Engine.instance));
                final Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                final Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _regulations = new AttributeEngine<Attributes>(Attributes.regulations, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }
            
        /**
         * Returns an instance with every attribute unset.
         */
        @Override
        public ANM create() { return new ANM(); }
    }
}
