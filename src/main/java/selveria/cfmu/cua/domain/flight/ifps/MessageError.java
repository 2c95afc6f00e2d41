/*
 * Holds one IFPS message error as three attributes: a FlightError, an ErrorHighlightReason and a
 * free-text comment. It provides equality, deep copy, validation and delta computation over those
 * attributes. Every per-attribute step goes to the matching AttributeEngine held by
 * Engine.instance, so the engine's initialise must have run before equals, copy, validate or delta
 * are used. Validation and delta record visited objects in their context, so a shared or cyclic
 * object graph is processed once and the stored result is reused on later visits. The convenience
 * overloads supply the IEM exchange model type and CURRENT_VERSION, then forward to the
 * context-taking methods.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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
import selveria.cfmu.cua.domain.flight.shared.FlightError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MessageError
        implements ModelClass
{
    /**
     * Ensures binary (de)serialization compatibility if class definition changes
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Returned by typeId. It is compared against the other object's type id in delta and used as
     * the key for the per-class delta policy lookup in deltaAttributes.
     */
    public static final String TYPE_ID = "_flight_ifps_MessageError";
    
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity.
     */
    public java.lang.Object deltaId()
    {
        return this;
    }
    
    /**
     * The invoking class is ignored, so every caller gets TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    public void setError(final FlightError _error)
    {
        this._error = _error;
    }

    public FlightError getError()
    {
        return _error;
    }
    
    private FlightError _error;
    public void setErrorHighlightReason(final ErrorHighlightReason _errorHighlightReason)
    {
        this._errorHighlightReason = _errorHighlightReason;
    }

    public ErrorHighlightReason getErrorHighlightReason()
    {
        return _errorHighlightReason;
    }
    
    private ErrorHighlightReason _errorHighlightReason;
    public void setComment(final String _comment)
    {
        this._comment = _comment;
    }

    public String getComment()
    {
        return _comment;
    }
    
    private String _comment;

    /**
     * The same value is returned for every instance, so any two objects that equals reports as
     * equal always share a hash code.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }
    
    /**
     * Only ComplexModelObject arguments can compare equal, and they go through deepEquals with a
     * fresh IEM EqualsContext. A null argument fails the instanceof test and yields false.
     */
    public final boolean equals(final java.lang.Object o)
    {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        else
            return false;
    }
    
    /**
     * Version used by the overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });
    
    public final ClassTypeValidationError validate(final String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a new ValidateContext with the IEM model type and the DEFAULT validation
     * context, so visited state is not shared between separate calls.
     */
    public final ClassTypeValidationError validate(final String role,
                                                   final NMVersion version)
    {
        return validate(
            new ValidateContext(
                ExchangeModelType.IEM,
                ValidationContext.DEFAULT,
                role),
            version);
    }

    public ClassTypeValidationError validate(final ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * A fresh DeltaContext per call means visited pairs and cached details are not carried over
     * from earlier comparisons.
     */
    public final ClassTypeDelta delta(final ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * The copy is a new MessageError whose attributes are produced by each attribute engine's
     * deepCopy under a fresh IEM CopyContext.
     */
    public MessageError copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    /*
     * Internal
     */
    public boolean deepEquals(final ComplexModelObject o,
                              final EqualsContext context)
    {
        // Same-reference comparison succeeds without consulting the attribute engines.
        boolean equals = (this == o);
        
        if (!equals)
        {
            // Objects that are not MessageError instances stay unequal.
            if (o instanceof MessageError)
            {
                final MessageError that = (MessageError) o;
                // Attributes are compared in the order error, highlight reason, comment. The &&
                // chain stops at the first attribute the engine reports as different.
                equals =
                    Engine.instance._error.deepEquals(this._error, that._error,
                        context)
                    && Engine.instance._errorHighlightReason.deepEquals(
                        this._errorHighlightReason, that._errorHighlightReason,
                        context)
                    && Engine.instance._comment.deepEquals(this._comment,
                        that._comment, context);
            }
        }
        
        return equals;
    }

    /**
     * Memoises per object: this object is marked visited before validateClass runs and its result
     * is stored afterwards. A later visit in the same context returns the stored details instead
     * of validating again.
     */
    public ClassTypeValidationError validate(final ValidateContext context,
                                             final NMVersion version)
    {
        ClassTypeValidationError error = null;
        
        if (context.wasVisited(this)) // let's try to terminate early
        {
            error =
                (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking before validating matters: if an attribute graph leads back to this object,
            // the early-exit branch is taken instead of recursing without end.
            context.setVisited(this);
            
            error = validateClass(context, version);
            
            context.setVisitedDetails(this, error);
        }
        
        return error;
    }

    /**
     * The class-level error is created only when isSupportedBy rejects the version. That never
     * happens here because isSupportedBy returns true. The attribute errors are always gathered
     * regardless.
     */
    protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                     final NMVersion version)
    {
        ClassTypeValidationError error = null;
            
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        
        final List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        // This class contributes no element-level or named validation errors, so null is passed
        // for both.
        final String[] emElementErrorsStr = null;
        final Map<String, List<ValidationError>> validationErrorsStr = null;
        // The possibly-null class error and the attribute error list go to ClassTypeEngine.add,
        // whose result is returned under this type id.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
            emElementErrorsStr, validationErrorsStr);
    }
    
    @SuppressWarnings({"unused"})
    private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                              final NMVersion version)
    {
        // Starts null. Each AttributeEngine.add call receives the running list plus one
        // attribute's result, and its return value replaces the list, so the results of all three
        // attributes are gathered in turn.
        List<AttributeValidationError> errors = null;

        errors =
            AttributeEngine.add(
                errors, Engine.instance._error.validate(this._error, context,
                    version));
        errors =
            AttributeEngine.add(
                errors, Engine.instance._errorHighlightReason.validate(
                    this._errorHighlightReason, context, version));
        errors =
            AttributeEngine.add(
                errors, Engine.instance._comment.validate(this._comment, context,
                    version));

        return errors;
    }

    @Override
    public MessageError deepCopy(final CopyContext context)
    {
        final MessageError copy = new MessageError();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(final MessageError copy,
                                      final CopyContext context)
    {
        // Each cast expects the attribute engine to return a value of the same type as its default
        // type engine: FlightError, ErrorHighlightReason and String. Any other type would throw
        // ClassCastException.
        copy._error = (FlightError)Engine.instance._error.deepCopy(this._error, context);
        copy._errorHighlightReason =
            (ErrorHighlightReason) Engine.instance._errorHighlightReason.deepCopy(
                this._errorHighlightReason, context);
        copy._comment = (String) Engine.instance._comment.deepCopy(this._comment, context);
    }
    
    /**
     * Returns null when o has the same type id and no attribute delta is produced. Otherwise it
     * returns a ClassTypeDelta describing a null, type-id or attribute difference. Results are
     * cached in the context under the pair (this, o).
     */
    public ClassTypeDelta delta(final ModelObject o,
                                final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) // let's try to terminate early
        {
            delta =
                (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            context.setVisited(identityPair);
            
            // Example: calling a.delta(null) yields a null delta with left FALSE for this non-null
            // object and right TRUE for the null argument. No attributes are compared in that
            // case.
            if (o == null)
            { 
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            { // different type: only the type id difference is reported
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            { // from here down, we know that o.typeId() equals this.typeId()
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((MessageError)o, context);
                // A null list means no attribute produced a delta, so delta stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    // The array is sized to the list, so it holds exactly the attribute deltas
                    // found.
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            
            // Details are stored only when a delta exists; an unchanged pair keeps just its
            // visited mark.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
            
        return delta;
    }
    
    /**
     * With no ClassDeltaPolicy registered for TYPE_ID, all three attributes are compared with
     * their engines' default delta. With a policy, only the attributes it contains are compared,
     * each with the TypeDeltaAlgorithm the policy gives for it. An attribute left out of the
     * policy therefore never contributes a delta.
     */
    protected List<AttributeDelta> deltaAttributes(final MessageError that,
                                                    final DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        final ClassDeltaPolicy classPolicy =
            context.getPolicy(TYPE_ID);
        
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._error.delta(_error, that._error, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._errorHighlightReason.delta(_errorHighlightReason,
                            that._errorHighlightReason,
                            context));
            deltas = AttributeEngine.add(deltas, Engine.instance._comment.delta(_comment, that._comment, context));
        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.error))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.error);
                deltas = AttributeEngine.add(deltas, Engine.instance._error.delta(_error, that._error, algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.errorHighlightReason))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.errorHighlightReason);
                deltas =
                    AttributeEngine.add(
                        deltas, Engine.instance._errorHighlightReason.delta(
                            _errorHighlightReason, that._errorHighlightReason,
                            algorithm, context));
            }
            
            if (classPolicy.containsAttribute(Attributes.comment))
            {
                final TypeDeltaAlgorithm algorithm =
                    classPolicy.getTypeDeltaAlgorithm(Attributes.comment);
                deltas = AttributeEngine.add(deltas, Engine.instance._comment.delta(_comment, that._comment, algorithm, context));
            }
        }
        
        return deltas;
    }
    
    /**
     * Attribute keys given to the AttributeEngines and used for ClassDeltaPolicy lookups. Every
     * constant reports support for any version.
     */
    public enum Attributes
    implements Versioned
    {
        error,
        errorHighlightReason,
        comment;

        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }
    
    /**
     * Accepts every version, so validateClass never adds an unsupported-version error.
     */
    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Class engine holding one AttributeEngine per attribute; MessageError reaches them through
     * the static instance.
     */
    public static class Engine
    extends ClassEngine
    {
        /**
         * Created when the class loads, with isAbstract and isFinal both false. The three
         * attribute engine fields stay null until initialise has run.
         */
        public static final Engine instance =
            new Engine(MessageError.class, false, false);

        public AttributeEngine<Attributes> _error;
        
        public AttributeEngine<Attributes> _errorHighlightReason;
        
        public AttributeEngine<Attributes> _comment;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise()
        {
            // The superclass initialisation runs before the attribute engines are built.
            super.initialise();
            
            // One set shared by all three attribute engines.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
                new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
            // defaultEngine is reassigned before each block, so each AttributeEngine gets the type
            // engine set just above it.
            TypeEngine defaultEngine =
                new ClassTypeEngine(FlightError.Engine.instance);
            {
                // Both maps are left empty, so no validation context overrides this attribute's
                // type engine or presence.
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    
                _error =
                    new AttributeEngine<Attributes>(Attributes.error, true,
                        defaultEngine, contextualEngines,
                        contextualOptionality, affectingContexts);
            }
            
            // The highlight reason is handled as an enum through ErrorHighlightReason's engine.
            defaultEngine =
                new EnumTypeEngine(ErrorHighlightReason.Engine.instance);
            {
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    
                _errorHighlightReason =
                    new AttributeEngine<Attributes>(
                        Attributes.errorHighlightReason, true, defaultEngine,
                        contextualEngines, contextualOptionality,
                        affectingContexts);
            }
            
            // The comment is handled as a string under the IEM model type.
            defaultEngine =
                new StringTypeEngine(ExchangeModelType.IEM, null, null, false,
                    false, null, null);
            {
                final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                
                final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    
                _comment =
                    new AttributeEngine<Attributes>(Attributes.comment, true,
                        defaultEngine, contextualEngines, contextualOptionality,
                        affectingContexts);
            }
        }

        /**
         * Returns a new MessageError with every attribute null.
         */
        @Override
        public MessageError create()
        {
            return new MessageError();
        }
    }
}
