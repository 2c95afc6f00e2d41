/*
 * Holds an alert reference, an array of match strings and a comment, and implements the
 * model-object contract for them: deep equality, validation, deep copying and delta computation.
 * Each of those operations goes attribute by attribute through the nested Engine singleton, whose
 * three AttributeEngine fields hold the type engine for each attribute. The convenience overloads
 * supply an IEM context or CURRENT_VERSION and then delegate to the forms that take a context and
 * a version. Validation and delta record visited objects in their context, so shared or cyclic
 * object graphs are processed once per context and repeated visits return the recorded result.
 */
package selveria.cfmu.cua.domain.flight.ifps;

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
import java.util.Set;

public class MonitoringMatch
    implements ModelClass
{
        
    private static final long serialVersionUID = 1L;
        
    /** Type Id */
    public static final String TYPE_ID = "_flight_ifps_MonitoringMatch";

    /** Type Id */
    public String typeId() { return TYPE_ID; }

    /** Delta Id */
    public Object deltaId() { return this; }

    /**
     * Type Id, independent of the invoking class.
     */
    public String typeId(Class<?> invokerClass) { return typeId(); }


    ///////////////////
    // Fields
    ///////////////////
    private MonitoringAlert _alert;
    /**
     * The setter stores the caller's array itself, so later changes to that array show through the
     * getter; the array is handled by the ArrayTypeEngine over a StringTypeEngine that
     * Engine.initialise builds for it.
     */
    private String[] _matches;
    private String _comment;
    
    ///////////////////
    // Accessors
    ///////////////////
    
    /**
     * Setter of alert
     */
    public void setAlert(MonitoringAlert _alert)
    {
        this._alert = _alert;
    }
    
    /**
     * Getter of alert
     */
    public MonitoringAlert getAlert()
    {
        return _alert;
    }
    
    /**
     * Setter of matches
     */
    public void setMatches(String[] _matches)
    {
        this._matches = _matches;
    }
    
    /**
     * Getter of matches
     */
    public String[] getMatches()
    {
        return _matches;
    }
    
    /**
     * Setter of comment
     */
    public void setComment(String _comment)
    {
        this._comment = _comment;
    }
    
    /**
     * Getter of comment
     */
    public String getComment()
    {
        return _comment;
    }
    
    
    ///////////////////
    // Standard methods
    ///////////////////
    
    @Override
    public int hashCode() 
    {
        int code = 0;
        return code;
    }
    
    /**
     * Extends {@link Object#equals(Object) standard equals method} by applying the
     * {@link #deepEquals(ComplexModelObject, EqualsContext) deep equality algorithm} against the IEM.
     */
    @Override
    public final boolean equals(Object o) {
        // Null and any object that is not a ComplexModelObject are unequal; otherwise deepEquals
        // runs in a fresh IEM EqualsContext, so equality depends on attribute contents rather than
        // on identity.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    /**
     * Default version passed by validate(String) and validate(ValidateContext) when the caller
     * gives none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /** Provided for convenience, simply calls {@link #validate(String, NMVersion)} with {@link #CURRENT_VERSION}. */
    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /** Provided for convenience, simply calls {@link #validate(ValidateContext, NMVersion)} with an IEM context using {@link ValidationContext#DEFAULT}. */
    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /** Calls {@link #validate(ValidateContext, NMVersion)} with {@link #CURRENT_VERSION}. */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Provided for convenience, simply calls
     * {@link #delta(ModelObject, DeltaContext)} with an IEM {@link DeltaContext}.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }
    
    @Override
    public MonitoringMatch copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    
    ///////////////////
    // Iem Executors
    ///////////////////
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identical references are equal at once; otherwise o must be a MonitoringMatch, and the
        // attributes are compared in the order alert, matches, comment, with && stopping at the
        // first difference. Any other ComplexModelObject type yields false.
        boolean equals = this == o;
        if (!equals && o instanceof MonitoringMatch) {
            MonitoringMatch that = (MonitoringMatch) o;
            equals = 
                (Engine.instance._alert.deepEquals(_alert, that._alert, context)) &&
                (Engine.instance._matches.deepEquals(_matches, that._matches, context)) &&
                (Engine.instance._comment.deepEquals(_comment, that._comment, context));
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // The context remembers each object it has validated; a second visit in the same context
        // returns the stored result instead of validating again, which also stops recursion
        // through reference cycles.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass runs, so if attribute validation reaches this
            // object again it takes the branch above rather than recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // An unsupported-version error is created only when isSupportedBy returns false; attribute
        // errors are collected either way and passed with it to ClassTypeEngine.add.
        if(!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class produces no element-level or keyed errors, so null is passed for both.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(),
            error,
            attributeValidationErrorList,
            emElementErrorsStr,
            validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        // The list starts null, and AttributeEngine.add receives it with each attribute's result
        // and returns the list to carry forward; attributes are checked in the order alert,
        // matches, comment.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._alert.validate(_alert, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._matches.validate(_matches, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._comment.validate(_comment, context, version));
        return errors;
    }
    
    @Override
    public MonitoringMatch deepCopy(CopyContext context) {
        MonitoringMatch copy = new MonitoringMatch();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /**
     * Each attribute is copied by its own engine with the shared CopyContext; the casts rely on
     * those engines returning the field's own type.
     */
    protected void deepCopyAttributes(MonitoringMatch copy, CopyContext context) {
            copy._alert = (MonitoringAlert) Engine.instance._alert.deepCopy(_alert, context);
            copy._matches = (String[]) Engine.instance._matches.deepCopy(_matches, context);
            copy._comment = (String) Engine.instance._comment.deepCopy(_comment, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // Deltas are keyed by the ordered pair of this object and o, so a pair met again in the
        // same context reuses the first result instead of recomputing it.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            // A null counterpart gives a delta holding only a null flag, left false for this
            // object and right true for the missing one; no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            } else if(!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Type ids match, so the cast holds; a null list means no attribute reported a
                // delta, and delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MonitoringMatch) o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are stored as details, so a pair with no difference stays
            // marked visited but has no stored details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        
        }
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(MonitoringMatch that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // Get the Class Policy.
        ClassDeltaPolicy classPolicy = context.getPolicy(typeId());
        // Delta.
        if (classPolicy == null) {
                // Without a class policy all three attributes are compared, using the delta
                // overload that takes no algorithm.
                deltas = AttributeEngine.add(deltas, Engine.instance._alert.delta(_alert, that._alert, context));
                deltas = AttributeEngine.add(deltas, Engine.instance._matches.delta(_matches, that._matches, context));
                deltas = AttributeEngine.add(deltas, Engine.instance._comment.delta(_comment, that._comment, context));
        } else {
                // Attribute: alert
                if (classPolicy.containsAttribute(Attributes.alert)) {
                    // With a policy, only attributes the policy lists are compared, each with the
                    // algorithm the policy assigns to it; unlisted attributes never contribute a
                    // delta.
                    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.alert);
                    deltas = AttributeEngine.add(deltas, Engine.instance._alert.delta(_alert, that._alert, algorithm, context));
                }

                // Attribute: matches
                if (classPolicy.containsAttribute(Attributes.matches)) {
                    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.matches);
                    deltas = AttributeEngine.add(deltas, Engine.instance._matches.delta(_matches, that._matches, algorithm, context));
                }

                // Attribute: comment
                if (classPolicy.containsAttribute(Attributes.comment)) {
                    TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.comment);
                    deltas = AttributeEngine.add(deltas, Engine.instance._comment.delta(_comment, that._comment, algorithm, context));
                }

        }
        return deltas;
    }
    
    /**
     * Attribute keys that label each AttributeEngine and are looked up in a ClassDeltaPolicy.
     */
    public static enum Attributes implements Versioned
    {
        alert,
        matches,
        comment
        ;        
        
        /** All attributes are supported by every version. */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
    
    public static class Engine extends ClassEngine
    {
        /**
         * Shared engine read by every instance method through Engine.instance; its attribute
         * engine fields stay null until initialise runs, so those methods depend on it having run.
         */
        public static final Engine instance = new Engine(MonitoringMatch.class, false, false);
        
        public AttributeEngine<MonitoringMatch.Attributes> _alert;
        public AttributeEngine<MonitoringMatch.Attributes> _matches;
        public AttributeEngine<MonitoringMatch.Attributes> _comment;
    
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
            // After the superclass setup, one AttributeEngine is built per attribute, all sharing
            // one empty affectingContexts set and each given its own empty maps of
            // context-specific engines and presence.
            super.initialise();

            // Shared by all attribute engines
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            /////////////////////////
            // Initialise Attribute Engine: alert
            /////////////////////////
            
            TypeEngine defaultEngine = new ClassTypeEngine(MonitoringAlert.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // alert is handled by a ClassTypeEngine wrapping MonitoringAlert.Engine.instance; its
            // second argument is false here but true for matches and comment.
            _alert = new AttributeEngine<MonitoringMatch.Attributes>(
                Attributes.alert,
                false,
                defaultEngine,
                contextualEngines,
                contextualOptionality,
                affectingContexts
            );
            
            
            /////////////////////////
            // Initialise Attribute Engine: matches
            /////////////////////////
            
            TypeEngine defaultEngine1 = new ArrayTypeEngine(
                null, null, false, false, false, false,
                new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null)
            );
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            // matches uses an ArrayTypeEngine whose element engine is a StringTypeEngine
            // configured exactly like the comment engine below.
            _matches = new AttributeEngine<MonitoringMatch.Attributes>(
                Attributes.matches,
                true,
                defaultEngine1,
                contextualEngines1,
                contextualOptionality1,
                affectingContexts
            );
            
            
            /////////////////////////
            // Initialise Attribute Engine: comment
            /////////////////////////
            
            TypeEngine defaultEngine2 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _comment = new AttributeEngine<MonitoringMatch.Attributes>(
                Attributes.comment,
                true,
                defaultEngine2,
                contextualEngines2,
                contextualOptionality2,
                affectingContexts
            );
            
        }
    
        @Override
        public MonitoringMatch create()
        {
            // Returns a new instance with every attribute null.
            return new MonitoringMatch();
        }
    }

    /**
     * Versioning
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // Returns true for every version, so validateClass adds no unsupported-version error
        // unless a subclass overrides this.
        return true;
    }
    


}
