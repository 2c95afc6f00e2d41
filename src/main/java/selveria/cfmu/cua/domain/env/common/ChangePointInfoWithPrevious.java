/*
 * Holds an optional ChangePointInfo reference and a "previous" long whose presence is tracked by a
 * separate null flag, and supports deep equality, validation, deep copy and delta computation on
 * them. The per-attribute work is delegated to two AttributeEngine objects built by the nested
 * singleton Engine, so each operation walks cp first and then previous. Validation and delta calls
 * take a context that records visited objects or object pairs, so a shared or cyclic graph is
 * handled once per context. The overloads without a context or version fill in the IEM exchange
 * model type and the fixed CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.env.common;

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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ChangePointInfoWithPrevious implements ModelClass
{
    /**
     * The delta code below looks up the class delta policy by this id and compares it with the
     * other object's id to choose between an attribute comparison and a replacement.
     */
    public final static String TYPE_ID = "_env_common_ChangePointInfoWithPrevious";
    
    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The object itself, not a key field, serves as its delta identity.
        return this;
    }
    
    @Override
    public String typeId(
            Class invokerClass)
    {
        // The invoker class is ignored, so every caller gets the same id.
        return typeId();
    }

    private selveria.cfmu.cua.domain.env.common.ChangePointInfo _cp;
    
    public void setCp(
            selveria.cfmu.cua.domain.env.common.ChangePointInfo val)
    {
        _cp = val;
    }
    
    public selveria.cfmu.cua.domain.env.common.ChangePointInfo getCp()
    {
        return _cp;
    }
    
    /**
     * Meaningful only while _previousNull is false; while the flag is set, this keeps its old or
     * default value and getPrevious refuses to return it.
     */
    private long _previous;
    /**
     * Starts true, so a freshly created or Engine.create() instance has no previous value until
     * setPrevious is called.
     */
    private boolean _previousNull = true;
    
    public void setPrevious(
            long val)
    {
        _previous = val;
        // Clearing the flag here is what makes getPrevious return the stored value instead of
        // throwing.
        _previousNull = false;
    }
    
    public long getPrevious()
    {
        if (_previousNull) {
            // Throws rather than returning the leftover primitive, so callers must check
            // isPreviousNull first when the value may be absent.
            throw new UndefinedPrimitiveFieldException("previous");
        }
        else
        {
            return _previous;
        }
    }
    
    public void setPreviousNull()
    {
        // Only the flag changes; the old number stays in _previous but is hidden from getPrevious,
        // and deepCopy still carries it along with the flag.
        _previousNull = true;
    }
    
    public boolean isPreviousNull()
    {
        return _previousNull;
    }

    @Override
    public int hashCode()
    {
        // Every instance hashes to the same value, which keeps hashCode consistent with the deep,
        // field-based equals below whatever the field contents are.
        int code = 0;
        return code;
    }
    
    @Override
    public final boolean equals(
            final Object o)
    {
        boolean equal = false;
        // Any object that is not a ComplexModelObject, including null, is unequal; the type check
        // on ChangePointInfoWithPrevious itself happens inside deepEquals.
        if (o instanceof ComplexModelObject) {
            final EqualsContext context = new EqualsContext(ExchangeModelType.IEM);
            equal = deepEquals((ComplexModelObject) o, context);
        }
        return equal;
    }
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Version 24.0.0, used by every validate overload that is not given a version.
     */
    private static final NMVersion CURRENT_VERSION = 
        NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final
    ClassTypeValidationError validate(
            final String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final
    ClassTypeValidationError validate(
            final String role,
            final NMVersion version)
    {
        // Uses the DEFAULT validation context with the caller's role, so the default attribute
        // engines built in Engine.initialise apply.
        final ValidateContext context = 
            new ValidateContext(
                    ExchangeModelType.IEM, 
                    selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, 
                    role);
        return validate(context, version);
    }

    @Override
    public
    ClassTypeValidationError validate(
            final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(
            final ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ChangePointInfoWithPrevious copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public enum Attributes implements Versioned {
        
        cp,
        
        previous;
        
        public boolean isSupportedBy(NMVersion version) { return true; }
    }
    
    public boolean isSupportedBy(
            NMVersion version)
    {
        return true;
    }
    
    public boolean deepEquals(
            ComplexModelObject other,
            EqualsContext context)
    {
        // Identity short-circuits to true; otherwise the other object must be an instance of this
        // class and both attributes must match. previous is compared with its null flags, so an
        // undefined value never equals a defined one whatever the stored numbers are.
        boolean equals = this == other;
        if (! equals && other instanceof ChangePointInfoWithPrevious) {
            final ChangePointInfoWithPrevious o = (ChangePointInfoWithPrevious) other;
            final Engine engine = Engine.instance;
            equals = 
                engine._cp.deepEquals(_cp, o._cp, context)
                &&
                engine._previous.deepEquals(
                        _previous,
                        _previousNull,
                        o._previous,
                        o._previousNull,
                        context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(
            final ValidateContext context,
            final NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        // A cached result is returned for an object already seen in this context, so cycles end
        // and each object is validated once per walk.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // Marking visited before validating means any re-entry during the nested cp walk takes
            // the cached branch instead of recursing again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected
    ClassTypeValidationError validateClass(
            final ValidateContext context,
            final NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy always returns true, so this class-level error stays null and only
        // attribute errors can make the result non-null.
        if (! isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        final List<AttributeValidationError> attributeValidationErrorList = 
            validateAttributes(context, version);
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        // ClassTypeEngine.add combines the class-level error and the attribute errors under this
        // type id; no element-level or keyed errors are passed.
        return 
            ClassTypeEngine.add(
                    typeId(), 
                    error, 
                    attributeValidationErrorList, 
                    emElementErrorsStr, 
                    validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(
            final ValidateContext context,
            final NMVersion version)
    {
        // Starts null and accumulates through AttributeEngine.add, cp first and then previous;
        // previous is checked with its null flag so the engine can see whether a value is present.
        List<AttributeValidationError> errors = null;
        final Engine engine = Engine.instance;
        errors = 
            AttributeEngine.add(
                    errors, 
                    engine._cp.validate(
                            _cp,
                            context, version));
        errors = 
            AttributeEngine.add(
                    errors, 
                    engine._previous.validate(
                            _previous,
                            _previousNull,
                            context, version));
        return errors;
    }
    
    @Override
    public ChangePointInfoWithPrevious deepCopy(
            CopyContext context)
    {
        final ChangePointInfoWithPrevious copy = new ChangePointInfoWithPrevious();
        
        // The new instance starts with previous undefined, and deepCopyAttributes then overwrites
        // both fields.
        deepCopyAttributes(copy, context);
        
        return copy;
    }
    
    protected void deepCopyAttributes(
            final ChangePointInfoWithPrevious copy,
            final CopyContext context)
    {
        final Engine engine = Engine.instance;
        // cp goes through its engine with the shared CopyContext, so a nested ChangePointInfo is
        // copied through ChangePointInfo's own engine rather than shared by reference.
        copy._cp = (selveria.cfmu.cua.domain.env.common.ChangePointInfo) 
            engine._cp.deepCopy(_cp, context);
        // The primitive and its flag are copied together, so an undefined previous stays undefined
        // in the copy.
        copy._previous = _previous;
        copy._previousNull = _previousNull;
    }

    public ClassTypeDelta delta(
            final ModelObject o,
            final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        
        // The pair of this object and the other one keys the visited map, so the same comparison
        // met again in a graph returns its earlier result.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
            // the case of discovering a previously visited class delta which is null 
            // is not handled
        }
        else {
            context.setVisited(identityPair);
            // A null other object gives a delta holding only a null delta, left false and right
            // true, meaning this side is present and the other is absent.
            if (o == null) {
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (! typeId().equals(o.typeId())) {
                // replace
                delta = new ClassTypeDelta();
                // The types differ, so only the two type ids are recorded and no attribute
                // comparison is attempted.
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The type ids match, so the other object is treated as this class; a null list
                // means no attribute differed and the delta stays null.
                final List<AttributeDelta> attributeDeltaList = 
                    deltaAttributes(
                            (ChangePointInfoWithPrevious) o, 
                            context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = 
                        new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(
                            attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is cached as the details of the visited pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(
            final ChangePointInfoWithPrevious o,
            final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        
        // With no policy registered for this type, both attributes are compared with the engines'
        // default algorithms; with a policy, only the attributes it lists are compared, each with
        // the algorithm the policy gives.
        final ClassDeltaPolicy classPolicy = 
            (ClassDeltaPolicy) context.getPolicy(ChangePointInfoWithPrevious.TYPE_ID);
        if (classPolicy == null) {
            deltas = 
                AttributeEngine.add(
                        deltas, 
                        Engine.instance._cp.delta(
                                _cp, 
                                o._cp, 
                                context));
            
            deltas = 
                AttributeEngine.add(
                        deltas, 
                        Engine.instance._previous.delta(
                                _previousNull ? null : _previous, 
                                o._previousNull ? null : o._previous, 
                                context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.cp))
            {
                final TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.cp);
                deltas = AttributeEngine.add(
                        deltas, 
                        Engine.instance._cp.delta(
                                _cp, 
                                o._cp, 
                                algorithm,
                                context));
            }
            if (classPolicy.containsAttribute(Attributes.previous))
            {
                final TypeDeltaAlgorithm algorithm = 
                    classPolicy.getTypeDeltaAlgorithm(Attributes.previous);
                deltas = AttributeEngine.add(
                        deltas, 
                        Engine.instance._previous.delta(
                                _previousNull ? null : _previous, 
                                o._previousNull ? null : o._previous, 
                                algorithm,
                                context));
            }
        }
        return deltas;
    }
    
    @SuppressWarnings("rawtypes")
    public static class Engine extends ClassEngine
    {
        /**
         * Shared singleton whose _cp and _previous engines are used by every instance of the
         * class.
         */
        public static final Engine instance = new Engine(ChangePointInfoWithPrevious.class, false, false);
        
        protected Engine(Class type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
            // The same affectingContexts set is handed to both attribute engines, and no
            // contextual engines or optionality entries are registered, only default engines.
            super.initialise();
            
            final HashSet<ValidationContext> affectingContexts = 
                new HashSet<ValidationContext>();
            AttributeEngine<Attributes> engine;
            
            {
                // cp is handled by ChangePointInfo's own class engine, so nested validation, copy
                // and delta work delegate to that class.
                final TypeEngine defaultEngine = 
                    new ClassTypeEngine(selveria.cfmu.cua.domain.env.common.ChangePointInfo.Engine.instance);
                final Map<ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<ValidationContext, AttributePresence>();
                engine = 
                    new AttributeEngine<Attributes>(
                            Attributes.cp,
                            false,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);
                this._cp = engine;
            }
            
            {
                final TypeEngine defaultEngine = 
                    new LongTypeEngine(null, null, false, false);
                final Map<ValidationContext, TypeEngine> contextualEngines = 
                    new HashMap<ValidationContext, TypeEngine>();
                final Map<ValidationContext, AttributePresence> contextualOptionality = 
                    new HashMap<ValidationContext, AttributePresence>();
                engine = 
                    new AttributeEngine<Attributes>(
                            Attributes.previous,
                            true,
                            defaultEngine,
                            contextualEngines,
                            contextualOptionality,
                            affectingContexts);
                this._previous = engine;
            }
        }

        @Override
        public ChangePointInfoWithPrevious create()
        {
            // Returns an empty instance with cp null and previous undefined.
            return new ChangePointInfoWithPrevious();
        }
        
        /**
         * Assigned in initialise; the instance methods above read this and _previous through
         * Engine.instance.
         */
        public AttributeEngine<Attributes> _cp;

        public AttributeEngine<Attributes> _previous;
    }
}
