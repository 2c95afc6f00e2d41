/*
 * A model value with four attributes (entry time, event type, exit time, restriction reference)
 * that plugs into a generic exchange-model engine for validation, deep copy, deep equality and
 * delta computation. Each operation hands each attribute to the matching AttributeEngine field of
 * the nested Engine singleton, which initialise builds from a DateTime class engine, a
 * RestrictionEventType enum engine and a restriction-ID typedef engine. Validation and delta both
 * record visited objects in their context, so a repeated or cyclic visit returns the stored result
 * instead of recursing again. The short overloads fill in the IEM exchange model, a fresh context
 * and the version built from {24, 0, 0}.
 */
package selveria.cfmu.cua.domain.flight.shared;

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
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Mutable holder whose equality, copy, validation and delta all run attribute by attribute, always
 * in the order entry time, event type, exit time, restriction reference.
 */
public class ProfileRestriction implements ModelClass {

    //~ Static initialization. ---------------------------------------------------------------------

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId, compared in delta to tell types apart, and used in deltaAttributes as
     * the key for the class delta policy.
     */
    public static final String TYPE_ID = "_flight_shared_ProfileRestriction";

    //~ Attributes. --------------------------------------------------------------------------------

    private DateTime _entryTime;
    private RestrictionEventType _eventType;
    private DateTime _exitTime;
    /**
     * Held as a plain String, but validated, copied and compared through the restriction-ID
     * typedef engine set up in Engine.initialise.
     */
    private String _restrictionReference;

    //~ Methods. -----------------------------------------------------------------------------------

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its delta identity, so identity is by instance, not by content.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoker class is ignored, so every caller gets the same TYPE_ID.
     */
    public String typeId(final Class<?> invokerClass) {
        return this.typeId();
    }

    public void setEntryTime(final DateTime pEntryTime) {
        _entryTime = pEntryTime;
    }

    public DateTime getEntryTime() {
        return _entryTime;
    }

    public void setEventType(final RestrictionEventType pEventType) {
        _eventType = pEventType;
    }

    public RestrictionEventType getEventType() {
        return _eventType;
    }

    public void setExitTime(final DateTime pExitTime) {
        _exitTime = pExitTime;
    }

    public DateTime getExitTime() {
        return _exitTime;
    }

    public void setRestrictionReference(final String pRestrictionReference) {
        _restrictionReference = pRestrictionReference;
    }

    public String getRestrictionReference() {
        return _restrictionReference;
    }

    //~ Model object methods. ----------------------------------------------------------------------

    public int hashCode() {
        // A constant keeps hashCode consistent with the content-based equals even after setters
        // change attributes, because any two equal instances then share the same hash.
        final int code = 0;
        return code;
    }

    /**
     * Version used by the validate overloads that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    public final ClassTypeValidationError validate(final String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    /**
     * Wraps the role in a new IEM ValidateContext with the DEFAULT validation context, so every
     * call starts with an empty visited set.
     */
    public final ClassTypeValidationError validate(final String role, final NMVersion version) {
        return this.validate(
                new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role),
                version);
    }

    public ClassTypeValidationError validate(final ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }

    /**
     * A fresh IEM DeltaContext means no delta policy or visited pairs carry over from earlier
     * comparisons.
     */
    public final ClassTypeDelta delta(final ModelObject object) {
        return this.delta(object, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Deep copy in the IEM model; the result is a new instance whose attributes come from the
     * attribute engines.
     */
    public ProfileRestriction copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Any ComplexModelObject gets through this check, but deepEquals only returns true for the
     * same instance or for a ProfileRestriction with equal attributes; any other object, including
     * null, gives false.
     */
    public final boolean equals(final Object object) {
        if (object instanceof ComplexModelObject) {
            return this.deepEquals((ComplexModelObject) object, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    /**
     * Identity wins first; otherwise the four attribute comparisons run with &&, so evaluation
     * stops at the first attribute that differs.
     */
    public boolean deepEquals(final ComplexModelObject object, final EqualsContext context) {
        boolean equals = this == object;
        if (!equals && (object instanceof ProfileRestriction)) {
            final ProfileRestriction that = (ProfileRestriction) object;
            equals = Engine.instance._entryTime.deepEquals(_entryTime, that._entryTime, context) &&
                     Engine.instance._eventType.deepEquals(_eventType, that._eventType, context) &&
                     Engine.instance._exitTime.deepEquals(_exitTime, that._exitTime, context) &&
                     Engine.instance._restrictionReference.deepEquals(_restrictionReference, that._restrictionReference, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit returns the error stored for this object instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before its attributes are validated, so a path that leads back to
            // this object does not recurse again; the result is stored only after validateClass
            // returns.
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
        ClassTypeValidationError error = null;
        // validate class version
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // validate attribute
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // validate content
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // ClassTypeEngine.add merges the version error, the attribute errors and the content
        // errors under this type id.
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // Starts as null and goes through AttributeEngine.add once per attribute, which returns
        // the list to carry forward.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._entryTime.validate(_entryTime, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._eventType.validate(_eventType, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._exitTime.validate(_exitTime, context, version));

        errors = AttributeEngine.add(errors, Engine.instance._restrictionReference.validate(_restrictionReference, context, version));

        return errors;
    }

    public ProfileRestriction deepCopy(final CopyContext context) {
        // Copies start empty and are filled field by field; the casts assume each engine returns a
        // value of the attribute's own type.
        final ProfileRestriction copy = new ProfileRestriction();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(final ProfileRestriction copy, final CopyContext context) {
        copy._entryTime = (DateTime) Engine.instance._entryTime.deepCopy(_entryTime, context);
        copy._eventType = (RestrictionEventType) Engine.instance._eventType.deepCopy(_eventType, context);
        copy._exitTime = (DateTime) Engine.instance._exitTime.deepCopy(_exitTime, context);
        copy._restrictionReference = (String) Engine.instance._restrictionReference.deepCopy(_restrictionReference, context);
    }

    public ClassTypeDelta delta(final ModelObject other, final DeltaContext context) {
        ClassTypeDelta delta = null;
        // first check if the class has been already visited
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // first, register these 2 objects as visited (in order to avoid infinite recursions)
            context.setVisited(identityPair);
            // Null on the right only: the delta records left FALSE and right TRUE for the null
            // flag and carries no attribute deltas.
            if (other == null) {
                // the other object is null, so is different
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(other.typeId())) {
                // Different type-id(-s), so are different
                delta = new ClassTypeDelta();
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast relies on any object with the same type id being a ProfileRestriction.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((ProfileRestriction) other, context);

                // A non-null list is read as at least one differing attribute; a null list leaves
                // delta null, meaning no difference.
                if ((attributeDeltaList != null)) {
                    // we have at least one delta to report
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored, so a pair found equal leaves no details in the
            // context.
            if (delta != null) {
                // delta was not computed before
                // so remember this one in Delta Context
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final ProfileRestriction that, final DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // Policy is looked up by this class's type id.
        final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // no specific delta policy on class attributes - use defaults
            deltas = AttributeEngine.add(deltas, Engine.instance._entryTime.delta(_entryTime, that._entryTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._eventType.delta(_eventType, that._eventType, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._exitTime.delta(_exitTime, that._exitTime, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._restrictionReference.delta(_restrictionReference, that._restrictionReference, context));
        } else {
            // custom delta policies defined on class attributes - delta in given order
            // delta with the specified delta algorithm, if present
            if (classPolicy.containsAttribute(Attributes.entryTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.entryTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._entryTime.delta(_entryTime, that._entryTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.eventType)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.eventType);
                deltas = AttributeEngine.add(deltas, Engine.instance._eventType.delta(_eventType, that._eventType, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.exitTime)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.exitTime);
                deltas = AttributeEngine.add(deltas, Engine.instance._exitTime.delta(_exitTime, that._exitTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.restrictionReference)) {
                final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.restrictionReference);
                deltas = AttributeEngine.add(deltas, Engine.instance._restrictionReference.delta(_restrictionReference, that._restrictionReference, algorithm, context));
            }
        }

        return deltas;
    }

    //~ Enums. -------------------------------------------------------------------------------------

    public enum Attributes implements Versioned {
        /**
         * These constants name the attributes to their engines and to delta policies.
         */
        entryTime, eventType, exitTime, restrictionReference;

        /**
         * Every attribute is supported by any version.
         */
        public boolean isSupportedBy(final NMVersion version) {
            return true;
        }
    }

    //~ Versioning. --------------------------------------------------------------------------------

    public boolean isSupportedBy(final NMVersion version) {
        // The class is accepted for any version, including the one passed to validateClass.
        return true;
    }

    //~ Inner Classes. -----------------------------------------------------------------------------

    public static class Engine extends ClassEngine {

        /**
         * Shared by every instance method; its four attribute engines stay null until initialise
         * has run.
         */
        public static final Engine instance = new Engine(ProfileRestriction.class, false, false);
        public AttributeEngine<Attributes> _entryTime;
        public AttributeEngine<Attributes> _eventType;
        public AttributeEngine<Attributes> _exitTime;
        public AttributeEngine<Attributes> _restrictionReference;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
            // The raw Class cast fits ProfileRestriction.class to the ClassEngine constructor.
            super((Class) type, isAbstract, isFinal);
        }

        protected void initialise() {
            // The superclass is set up first; then each attribute gets a default type engine and
            // its own fresh, empty maps for contextual engines and optionality, while one
            // affectingContexts set is shared by all four.
            super.initialise();
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;

            // Entry time is a DateTime nested object, handled by DateTime's class engine.
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _entryTime = new AttributeEngine<Attributes>(Attributes.entryTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Event type uses the enum engine of RestrictionEventType.
            defaultEngine = new EnumTypeEngine(RestrictionEventType.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _eventType = new AttributeEngine<Attributes>(Attributes.eventType, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Exit time gets its own ClassTypeEngine instance over the same DateTime engine as
            // entry time.
            defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _exitTime = new AttributeEngine<Attributes>(Attributes.exitTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The String reference goes through the restriction-ID typedef engine.
            defaultEngine = new TypedefTypeEngine(RestrictionIDEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _restrictionReference = new AttributeEngine<Attributes>(Attributes.restrictionReference, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * Returns a fresh instance with all four attributes null.
         */
        public ProfileRestriction create() {
            return new ProfileRestriction();
        }
    }
}
