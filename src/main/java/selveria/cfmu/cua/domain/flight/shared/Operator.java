/*
 * Model class for an operator record with a name, an array of roles and an optional logged-on
 * flag. It supports deep equality, copying, validation and delta computation against another model
 * object. Each operation routes every attribute through the matching AttributeEngine held by the
 * static Engine singleton, in the order name, roles, loggedOn. Validation and delta results are
 * memoised in their context objects, so shared or cyclic graphs are walked once per object or
 * pair. The primitive loggedOn field is paired with a null flag so an unset value can be told
 * apart from false, and every operation carries the flag along.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class Operator
    implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Matched against o.typeId() in delta and used as the key for the delta policy lookup in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "_flight_shared_Operator";

    public String typeId()
    {
        return TYPE_ID;
    }
    
    public Object deltaId()
    {
        return this;
    }
    
    /**
     * Ignores the invoking class and returns typeId().
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * May be null; it is compared, copied, validated and diffed through Engine.instance._name.
     */
    private String _name;

    public void setName(String _name)
    {
        this._name = _name;
    }

    public String getName()
    {
        return _name;
    }

    /**
     * The setter stores the caller's array reference itself, so later changes to that array show
     * through getRoles and in every operation.
     */
    private OperatorRole[] _roles;

    public void setRoles(OperatorRole[] _roles)
    {
        this._roles = _roles;
    }

    public OperatorRole[] getRoles()
    {
        return _roles;
    }

    /**
     * Meaningful only while _loggedOnNull is false.
     */
    private boolean _loggedOn;
    // tracks whether the primitive loggedOn value has been set
    private boolean _loggedOnNull = true;

    /**
     * Setting a value also clears the null flag, so getLoggedOn stops throwing.
     */
    public void setLoggedOn(boolean _loggedOn)
    {
        this._loggedOn = _loggedOn;
        _loggedOnNull = false;
    }

    /**
     * A new Operator starts with the flag set, so calling this before setLoggedOn throws
     * UndefinedPrimitiveFieldException instead of returning false.
     */
    public boolean getLoggedOn()
    {
        if(_loggedOnNull)
        {
            throw new UndefinedPrimitiveFieldException("loggedOn");
        }
        else
        {
            return _loggedOn;
        }
    }
    
    /**
     * Marks the value undefined without resetting _loggedOn; the old boolean stays in the field,
     * but getLoggedOn throws again and deltaAttributes passes null in its place.
     */
    public void setLoggedOnNull()
    {
        _loggedOnNull = true;
    }
    
    public boolean isLoggedOnNull()
    {
        return _loggedOnNull;
    }
    
    /**
     * Every instance hashes to 0, which stays consistent with the deep equals below whatever the
     * attribute values.
     */
    public int hashCode()
    {
        int code = 0;

        return code;
    }

    /**
     * Any ComplexModelObject goes to deepEquals with a fresh IEM EqualsContext; anything else,
     * null included, is unequal.
     */
    public final boolean equals(Object o)
    {
        boolean equals = false;

        if(o instanceof ComplexModelObject)
        {
            equals = deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }

        return equals;
    }

    /**
     * Version 24.0.0, the default for the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    
    /**
     * Wraps the role in a ValidateContext with the IEM model type and the DEFAULT validation
     * context.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(
                ExchangeModelType.IEM, 
                ValidationContext.DEFAULT,
                role),
            version);
    }
    
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
    
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    /**
     * Uses a fresh CopyContext, so each call starts a new copy graph.
     */
    public Operator copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /**
     * Identity short-circuits. Otherwise o must be an Operator, subclasses included, and all three
     * attributes must match. The checks run left to right, so a name mismatch skips the roles
     * comparison. loggedOn is compared together with both null flags.
     */
    public boolean deepEquals(
        ComplexModelObject o, 
        EqualsContext context)
    {
        boolean equals = (this == o);
        if(!equals)
        {
            if(o instanceof Operator)
            {
                Operator that = (Operator)o;
    
                equals = 
                    Engine.instance._name.
                        deepEquals(_name, that._name, context) &&
                    Engine.instance._roles.
                        deepEquals(_roles, that._roles, context) &&
                    Engine.instance._loggedOn.
                        deepEquals(_loggedOn, _loggedOnNull, 
                            that._loggedOn, that._loggedOnNull, context);
            }
        }
        
        return equals;
    }
    
    /**
     * Cached per object in the context. The first visit marks this object before validating, so a
     * cycle that leads back here takes the cached branch instead of recursing, and later visits
     * return the stored error.
     */
    public ClassTypeValidationError validate(
        ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        if(context.wasVisited(this))
        {
            error = (ClassTypeValidationError)
                context.getVisitedDetails(this);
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
     * Builds an unsupported-version error only when isSupportedBy rejects the version, then merges
     * it with the attribute errors through ClassTypeEngine.add. No element or keyed errors exist
     * here, which is why those two arguments are null.
     */
    protected ClassTypeValidationError validateClass(
        ValidateContext context,
        NMVersion version)
    {
        ClassTypeValidationError error = null;

        if(!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);

        return error;
    }

    /**
     * Starts from a null list and lets AttributeEngine.add fold in each attribute's result in the
     * order name, roles, loggedOn.
     */
    private List<AttributeValidationError> validateAttributes(
        ValidateContext context,
        NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors,
            Engine.instance._name.validate(_name, context, version));

        errors = AttributeEngine.add(errors, 
            Engine.instance._roles.validate(_roles, context, version));

        // The null flag is passed along so validation can tell an unset loggedOn from false.
        errors = AttributeEngine.add(errors, 
            Engine.instance._loggedOn.
                validate(_loggedOn, _loggedOnNull, context, version));

        return errors;
    }
    
    /**
     * Creates a plain Operator and fills it through deepCopyAttributes, which is protected so
     * subclasses can extend it.
     */
    public Operator deepCopy(CopyContext context)
    {
        Operator copy = new Operator();
        deepCopyAttributes(copy, context);
        
        return copy;
    }
    
    /**
     * Name and roles go through their attribute engines with the shared context. The boolean and
     * its flag are copied as plain values, so an unset source stays unset in the copy.
     */
    protected void deepCopyAttributes(Operator copy, CopyContext context)
    {
        copy._name = (String)Engine.instance._name.deepCopy(_name, context);
        
        copy._roles = (OperatorRole[])Engine.instance._roles.deepCopy(_roles, context);
        
        copy._loggedOn = _loggedOn;
        copy._loggedOnNull = _loggedOnNull;
    }

    /**
     * Memoised per (this, o) pair. A null o yields a null-marker delta, and a different typeId
     * yields a type-id delta. Only an o of the same type is compared attribute by attribute, and
     * the result is stored only when a delta exists.
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair =
                new IdentityPair<selveria.cfmu.common.em.ModelObject>(this, o);
        if(context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            
            if(o == null)
            {
                delta = new ClassTypeDelta();
                
                // Left false, right true: this side is present and the other side is null.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on the typeId check above. A null list leaves delta null, so the
                // method returns null.
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((Operator)o, context);
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    // Copies the list into an array of exactly its size for setAttributeDeltas.
                    AttributeDelta[] attributeDeltas =
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // A pair whose comparison produced no delta records no details.
            if(delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * With no policy registered for TYPE_ID, every attribute is compared with its default
     * algorithm. With a policy, only the attributes it lists are compared, each with the algorithm
     * it names. For example, a policy listing only roles produces at most a roles delta even when
     * the names differ.
     */
    protected List<AttributeDelta> deltaAttributes(
        Operator that, 
        DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy = 
            context.getPolicy(TYPE_ID);
        if(classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, 
                Engine.instance._name.delta(_name, that._name, context));

            deltas = AttributeEngine.add(deltas, 
                Engine.instance._roles.delta(_roles, that._roles, context));

            // An unset side is passed as a null Boolean through autoboxing, so an unset value
            // against one set to true compares null with true rather than the stale boolean with
            // true.
            deltas = AttributeEngine.add(deltas, 
                Engine.instance._loggedOn.
                    delta(
                        _loggedOnNull ? null : _loggedOn, 
                        that._loggedOnNull ? null : that._loggedOn,
                        context));
        }
        else
        {
            if(classPolicy.containsAttribute(Attributes.name))
            {
                TypeDeltaAlgorithm deltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.name);
    
                deltas = AttributeEngine.add(deltas, 
                    Engine.instance._name.
                        delta(_name, that._name, deltaAlgorithm, context));           
            }
            
            if(classPolicy.containsAttribute(Attributes.roles))
            {
                TypeDeltaAlgorithm deltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.roles);
    
                deltas = AttributeEngine.add(deltas, 
                    Engine.instance._roles.
                        delta(_roles, that._roles, deltaAlgorithm, context));           
            }
            
            // Same null mapping as the policy-free branch, with the policy's algorithm added.
            if(classPolicy.containsAttribute(Attributes.loggedOn))
            {
                TypeDeltaAlgorithm deltaAlgorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.loggedOn);
    
                deltas = AttributeEngine.add(deltas, 
                    Engine.instance._loggedOn.
                        delta(
                            _loggedOnNull ? null : _loggedOn, 
                            that._loggedOnNull ? null : that._loggedOn, 
                            deltaAlgorithm, context));
            }
        }

        return deltas;
    }
    
    /**
     * Singleton descriptor for Operator that holds one AttributeEngine per attribute; deepEquals,
     * validation, copying and delta all reach them through Engine.instance.
     */
    public static class Engine
        extends ClassEngine
    {
        /**
         * Created for Operator with isAbstract and isFinal both false.
         */
        public static final Engine instance = 
            new Engine(Operator.class, false, false);
        
        /**
         * Public, and null until initialise assigns them.
         */
        public AttributeEngine<Attributes> _name;
        public AttributeEngine<Attributes> _roles;
        public AttributeEngine<Attributes> _loggedOn;
        
        protected Engine(
            Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }
        
        /**
         * Each attribute gets fresh, empty contextual-engine and optionality maps, rebuilt before
         * each one so the attributes never share them. A single affectingContexts set is shared by
         * all three.
         */
        protected void initialise()
        {
            super.initialise();
            
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = null;
            
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // The name attribute uses a string engine for the IEM model type.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            _name = new AttributeEngine<Attributes>(
                Attributes.name,
                true, 
                defaultEngine, 
                contextualEngines,
                contextualOptionality,
                affectingContexts);
            
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // Roles are an array whose elements use the OperatorRole enum engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new EnumTypeEngine(OperatorRole.Engine.instance));
            _roles = new AttributeEngine<Attributes>(
                Attributes.roles,
                true, 
                defaultEngine, 
                contextualEngines,
                contextualOptionality,
                affectingContexts);
            
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // loggedOn uses a BooleanTypeEngine.
            defaultEngine = new BooleanTypeEngine();
            _loggedOn = new AttributeEngine<Attributes>(
                Attributes.loggedOn,
                true, 
                defaultEngine, 
                contextualEngines,
                contextualOptionality,
                affectingContexts);
        }

        /**
         * Returns a new Operator with every attribute unset and loggedOn undefined.
         */
        public Operator create()
        {
            return new Operator();
        }
        
    }

    /**
     * Keys the delta policy uses to choose which attributes to compare and with which algorithm.
     */
    public enum Attributes
        implements Versioned
    {
        name,
        roles,
        loggedOn;
    
        /**
         * Every attribute is supported in every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            boolean supportedBy = true;
            return supportedBy;
        }
    }
    
    /**
     * Accepts every version, so validateClass adds no unsupported-version error for a plain
     * Operator.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        boolean supportedBy = true;
        return supportedBy;
    }
}
