/*
 * Holds a significant point as three attributes (a point type enum, a point reference handled by a
 * UUID typedef engine, and a string bid) and implements equality, validation, copying and delta
 * computation over them. Each per-attribute operation is delegated to the matching AttributeEngine
 * in the static Engine.instance, so those engines must be built by initialise before any of these
 * methods run. Validation and delta record visited objects in the supplied context, so a context
 * shared across a graph walks cycles once and reuses earlier results. The overloads without a
 * context build a fresh IEM context, and those without a version use 24.0.0.
 */
package selveria.cfmu.aixm51.iem;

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
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.UuidEngine;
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

public class SignificantPoint implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Type identifier returned by typeId and used as the key for the class delta policy lookup in
     * deltaAttributes.
     */
    public static final String TYPE_ID = "aixm51_SignificantPoint";

    /**
     * The three fields are read directly on another instance by deepEquals, deepCopyAttributes and
     * deltaAttributes, and each pairs with the Engine member of the same name.
     */
    private SignificantPointType _pointType;

    private String _pointRef;

    private String _bid;

    public SignificantPoint() {
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The instance itself is the delta identity.
     */
    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoker class, so every caller gets TYPE_ID.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setPointType(SignificantPointType pointType_) {
        _pointType = pointType_;
    }

    public SignificantPointType getPointType() {
        return _pointType;
    }

    public void setPointRef(String pointRef_) {
        _pointRef = pointRef_;
    }

    public String getPointRef() {
        return _pointRef;
    }

    public void setBid(String bid_) {
        _bid = bid_;
    }

    public String getBid() {
        return _bid;
    }

    /**
     * Every instance hashes to 0, so any two objects that deepEquals finds equal also hash
     * equally, whatever their field values.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Only ComplexModelObject arguments can be equal, and each call builds a fresh IEM
     * EqualsContext so no comparison state carries over between calls; being final, equality can
     * only be changed through deepEquals.
     */
    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference short-circuits to true without touching the attributes; a null o
        // leaves equals_ false and fails the instanceof test.
        boolean equals_ = (this == o);

        if (!equals_ &&
            o instanceof SignificantPoint) {
            SignificantPoint that_ = (SignificantPoint) o;
            // Each attribute is compared by its engine, which decides how nulls and nested values
            // match; && stops at the first mismatch, so later attributes are not compared.
            equals_ = Engine.instance._pointType.deepEquals(_pointType, that_._pointType, context) &&
                      Engine.instance._pointRef.deepEquals(_pointRef, that_._pointRef, context) &&
                      Engine.instance._bid.deepEquals(_bid, that_._bid, context);
        }

        return equals_;
    }

    /**
     * Default version 24.0.0, used by the validate overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    /*****************************************************************
     *
     * validate
     *
     ****************************************************************/

    @Override
    public final ClassTypeValidationError validate(String application) {
        return validate(application, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String application, NMVersion version) {
        // Wraps the application in a fresh IEM ValidateContext with ValidationContext.DEFAULT, so
        // no results from earlier validations are reused.
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, application),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    /**
     * Caches the result per object: setVisited runs before validateClass so a cycle leading back
     * here reads the stored details instead of recursing, and the result is stored afterwards for
     * later visits.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Merges a possible unsupported-version error with the attribute errors through
     * ClassTypeEngine.add; the element and named error arguments are null because this class has
     * no further checks.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        /* Check the version */

        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String emElementErrorsStr[] = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        return (ClassTypeValidationError) ClassTypeEngine.add(typeId(),
                error,
                attributeValidationErrorList,
                emElementErrorsStr,
                validationErrorsStr);
    }

    /**
     * errors starts as null and each AttributeEngine.add call receives the accumulated list and
     * returns the new one, so errors appear in the order pointType, pointRef, bid.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        /* Validate attributes */

        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._pointType.validate(_pointType, context, version));

        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._pointRef.validate(_pointRef, context, version));

        errors = (List<AttributeValidationError>) AttributeEngine.add(errors, Engine.instance._bid.validate(_bid, context, version));

        return errors;

    }

    @Override
    public SignificantPoint copy() {
        // Copies using a fresh IEM CopyContext.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public SignificantPoint deepCopy(CopyContext context) {
        /* Instantiate the copy */

        SignificantPoint copy = new SignificantPoint();

        /* Deep copy the attributes */

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Each value goes through its engine's deepCopy with the same context; the casts assume the
     * engine returns the attribute's own type.
     */
    protected void deepCopyAttributes(SignificantPoint copy, CopyContext context) {
        /* Deep copy the attributes */

        copy._pointType = (SignificantPointType) Engine.instance._pointType.deepCopy(_pointType, context);

        copy._pointRef = (String) Engine.instance._pointRef.deepCopy(_pointRef, context);

        copy._bid = (String) Engine.instance._bid.deepCopy(_bid, context);

    }

    /*****************************************************************
     *
     * delta
     *
     ****************************************************************/

    @Override
    public ClassTypeDelta delta(ModelObject o) {
        // Uses a fresh IEM DeltaContext.
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        // Returns null when nothing differs; otherwise one of three shapes: a null delta when o is
        // null, only a type-id delta when o has another type id, or the merged attribute deltas.
        ClassTypeDelta delta = null;

        // The (this, o) pair is the visit key, so this object compared with two different partners
        // is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked visited before the attributes are compared so a cycle returning to this pair
            // reads the stored details instead of recursing.
            context.setVisited(identityPair);

            if (o == null) {
                /* At least we set the null delta */
                delta = new ClassTypeDelta();

                // Left FALSE and right TRUE record that this side is not null while the other side
                // is.
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);

            } else if (!typeId().equals(o.typeId())) {
                /* Consistency tells us that we should not go further. We
                 * simply specify the class type ids
                 */
                delta = new ClassTypeDelta();

                // Example: comparing with a SpecialDate gives left aixm51_SignificantPoint and
                // right aixm51_SpecialDate, and no attributes are compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                /* Merge the deltas of more basic types */

                List<AttributeDelta> attributeDeltaList = deltaAttributes((SignificantPoint) o, context);

                // A null list means no attribute differed, so delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();

                    delta.setTypeId(typeId());

                    // Converts the list to the array form that ClassTypeDelta stores.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Without a ClassDeltaPolicy under TYPE_ID, all three attributes are compared with their
     * default algorithms; with one, only the attributes the policy lists are compared, each with
     * the algorithm it names. Example: a policy listing only bid yields at most one attribute
     * delta, and differences in pointType and pointRef are ignored.
     */
    protected List<AttributeDelta> deltaAttributes(SignificantPoint that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {

            /* Deltas of attributes */

            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._pointType.delta(_pointType, that._pointType, context));

            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._pointRef.delta(_pointRef, that._pointRef, context));

            deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._bid.delta(_bid, that._bid, context));

        } else {
            /* Check the policy */

            TypeDeltaAlgorithm algorithm = null;

            if (classPolicy.containsAttribute(Attributes.pointType)) {

                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointType);

                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._pointType.delta(_pointType, that._pointType, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.pointRef)) {

                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.pointRef);

                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._pointRef.delta(_pointRef, that._pointRef, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.bid)) {

                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.bid);

                deltas = (List<AttributeDelta>) AttributeEngine.add(deltas, Engine.instance._bid.delta(_bid, that._bid, algorithm, context));
            }

        }

        return deltas;
    }

    /*****************************************************************
     *
     * engine
     *
     ****************************************************************/

    public static class Engine extends ClassEngine

    {

        /**
         * Shared engine created at class load; every attribute operation in SignificantPoint goes
         * through its three AttributeEngine fields, which are assigned in initialise.
         */
        public static final Engine instance = new Engine(SignificantPoint.class, false, false);

        public AttributeEngine<Attributes> _pointType;

        public AttributeEngine<Attributes> _pointRef;

        public AttributeEngine<Attributes> _bid;

        protected Engine(Class<?> type,
                         boolean isAbstract_,
                         boolean isFinal_) {
            // The raw Class cast passes the type to the ClassEngine constructor.
            super((Class) type, isAbstract_, isFinal_);
        }

        @Override
        protected void initialise() {
            // Base initialisation runs before the attribute engines are built.
            super.initialise();

            /* Create the various members */

            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // These locals are reused for each attribute; fresh maps are created before each
            // AttributeEngine so no two attributes share contextual maps, while the one
            // affectingContexts set is shared by all three.
            TypeEngine defaultEngine;
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

            // pointType values are handled through the SignificantPointType enum engine.
            defaultEngine = new EnumTypeEngine(SignificantPointType.Engine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _pointType = new AttributeEngine<Attributes>(Attributes.pointType,
                                                         false,
                                                         defaultEngine,
                                                         contextualEngines,
                                                         contextualOptionality,
                                                         affectingContexts);

            // pointRef strings are handled through the UUID typedef engine.
            defaultEngine = new TypedefTypeEngine(UuidEngine.instance);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _pointRef = new AttributeEngine<Attributes>(Attributes.pointRef,
                                                        false,
                                                        defaultEngine,
                                                        contextualEngines,
                                                        contextualOptionality,
                                                        affectingContexts);

            // bid uses a plain IEM string engine with its remaining arguments left null or false.
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,
                                                 null,
                                                 null,
                                                 false,
                                                 false,
                                                 null,
                                                 null);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _bid = new AttributeEngine<Attributes>(Attributes.bid,
                                                   false,
                                                   defaultEngine,
                                                   contextualEngines,
                                                   contextualOptionality,
                                                   affectingContexts);

        }

        @Override
        public SignificantPoint create() {
            return new SignificantPoint();
        }
    }

    /**
     * Attribute keys used by the Engine's AttributeEngines and by the ClassDeltaPolicy lookups;
     * every constant is supported by every version.
     */
    public static enum Attributes implements Versioned

    {
        pointType,
        pointRef,
        bid;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    /**
     * Supported by every version, so validateClass never reports an unsupported version for this
     * class.
     */
    @Override
	public boolean isSupportedBy(NMVersion version) {
    	return true;
    }
}
