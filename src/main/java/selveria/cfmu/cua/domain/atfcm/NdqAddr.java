/*
 * Query subclass with one string attribute, the addressee id, and support for deep equality,
 * validation, deep copy and delta computation. Each of these runs the inherited Query logic first
 * and then handles that attribute. The attribute work goes to the AttributeEngine on the shared
 * static Engine.instance, which initialise builds from a typedef engine over AddresseeIdEngine.
 * Validation results are cached per object in the ValidateContext and delta results per (this,
 * other) pair in the DeltaContext, so an object reached repeatedly in one pass is processed once.
 * A ClassDeltaPolicy registered under TYPE_ID can change or skip the comparison of the attribute.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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

public class NdqAddr extends Query {

    private static final long serialVersionUID = 1;

    public static final String TYPE_ID = "_atfcm_NdqAddr";

    /**
     * @return a <code>String</code> representation which matches the instance
     */
    public String typeId() {

        return TYPE_ID;

    }

    /**
     * @return the <code>Object</code> used to identify this instance in deltas
     */
    public Object deltaId() {

        return this;

    }

    /**
     * Gives TYPE_ID both to NdqAddr and to its direct superclass Query, so typeId(Query.class) on
     * an NdqAddr gives "_atfcm_NdqAddr"; any other class is passed to the superclass's version.
     */
    public String typeId(Class<?> invokerClass) {

        if (invokerClass == NdqAddr.class || invokerClass == NdqAddr.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }

    }

    /**
     * Addressee id, which may be null; the accessors store and return the reference exactly as
     * given.
     */
    private String _addresseeId;

    public void setAddresseeId(String _addresseeId) {
        this._addresseeId = _addresseeId;
    }

    public String getAddresseeId() {
        return _addresseeId;
    }

    /**
     * The hash comes from the superclass alone; the addressee id is not mixed in.
     */
    public int hashCode() {

        int code = super.hashCode();

        return code;

    }

    /**
     * Every copy uses its own new IEM copy context.
     */
    public NdqAddr copy() {

        return deepCopy(new CopyContext(ExchangeModelType.IEM));

    }

    /**
     * State-based comparison
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        // The same reference returns true at once; otherwise Query's comparison must pass and o
        // must be an NdqAddr before the addressee ids are compared by the attribute engine.
        boolean equals = this == o;

        if (!equals && super.deepEquals(o, context)) {

            if (o instanceof NdqAddr) {

                NdqAddr that = (NdqAddr) o;

                equals = Engine.instance._addresseeId.deepEquals(this._addresseeId, that._addresseeId, context);

            }

        }

        return equals;

    }

    /**
     * Validation, cached per context
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // Within one context a second request returns the cached result, null included, without
        // validating again.
        if (context.wasVisited(this)) {

            //
            // Return previously generated validation error details
            //

            error = (ClassTypeValidationError) context.getVisitedDetails(this);

        } else {

            //
            // Mark the context as visited and perform validation
            //

            context.setVisited(this);

            // Visited was set just above, so a path that leads back to this object during
            // validateClass reads the cache instead of validating it again.
            error = validateClass(context, version);

            //
            // Cache the returned validation error details in the context, even
            // if null
            //

            context.setVisitedDetails(this, error);

        }

        return error;

    }

    /**
     * Validation of class, its super-classes and attributes
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // Query's validation runs first, and its error is merged with the addressee id errors
        // under this class's type id.
        ClassTypeValidationError error = super
                .validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Nothing at element or grouped level is reported here, so both arguments are null.
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        // The list begins as null and AttributeEngine.add builds it from the one attribute result.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._addresseeId.validate(_addresseeId, context, version));
        return errors;

    }

    public NdqAddr deepCopy(CopyContext context) {

        NdqAddr copy = new NdqAddr();

        // Query's fields are copied into the new object before the addressee id.
        deepCopyAttributes(copy, context);

        return copy;

    }

    protected void deepCopyAttributes(NdqAddr copy, CopyContext context) {

        super.deepCopyAttributes(copy, context);

        // The value is copied through the typedef engine built in Engine.initialise and cast back
        // to String.
        copy._addresseeId = (String) Engine.instance._addresseeId.deepCopy(_addresseeId, context);

    }

    /**
     * State-based comparison
     */
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        // The (this, o) pair is the cache key, so a comparison already made in this context
        // returns its earlier result.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

        } else {

            context.setVisited(identityPair);

            // A null other side is recorded as left FALSE and right TRUE: only the right-hand
            // object is absent.
            if (o == null) {

                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);

                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);

            } else {

                // Different type ids produce only a type id delta, and attributes are skipped.
                if (!typeId().equals(o.typeId())) {

                    delta = new ClassTypeDelta();

                    StringTypeDelta typeIdDelta = new StringTypeDelta();

                    typeIdDelta.setLeft(typeId());

                    typeIdDelta.setRight(o.typeId());

                    delta.setTypeIdDelta(typeIdDelta);

                } else {

                    // Matching type ids allow the cast; a null list means no attribute changed, so
                    // no delta is built and null is returned.
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((NdqAddr) o, context);

                    if (attributeDeltaList != null) {

                        delta = new ClassTypeDelta();

                        delta.setTypeId(typeId());

                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];

                        attributeDeltaList.toArray(attributeDeltas);

                        delta.setAttributeDeltas(attributeDeltas);

                    }

                }

            }

            // Only a found difference is stored as details; a null result is not recorded.
            if (delta != null) {

                context.setVisitedDetails(identityPair, delta);

            }

        }

        return delta;

    }

    protected List<AttributeDelta> deltaAttributes(NdqAddr that, DeltaContext context) {

        // Deltas for Query's attributes come first, and the addressee id delta is appended after
        // them.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // With no policy for NdqAddr, addresseeId is compared with the default algorithm. A policy
        // without addresseeId skips it. A policy with it supplies the algorithm.
        ClassDeltaPolicy classPolicy = context.getPolicy(NdqAddr.TYPE_ID);

        if (classPolicy == null) {

            deltas = AttributeEngine.add(deltas, Engine.instance._addresseeId.delta(this._addresseeId, that._addresseeId, context));

        } else if (classPolicy.containsAttribute(Attributes.addresseeId)) {

            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.addresseeId);

            deltas = AttributeEngine.add(deltas, Engine.instance._addresseeId.delta(this._addresseeId, that._addresseeId, algorithm, context));

        }

        return deltas;

    }

    /**
     * Class attributes
     */
    public static enum Attributes implements Versioned

    {

        /**
         * Key that delta policies use to choose the comparison of the addressee id or to leave it
         * out.
         */
        addresseeId;

        /**
         * @return if the <code>Versioned</code> element is supported by this <code>NMVersion</code>
         */
        public boolean isSupportedBy(NMVersion contextVersion) {

            // Every NMVersion supports the attribute.
            return true;

        }

    }

    /**
     * @return if the <code>NdqAddr</code> is supported by this <code>NMVersion</code>
     */
    public boolean isSupportedBy(NMVersion contextVersion) {

        // Every NMVersion supports NdqAddr.
        return true;

    }

    /**
     * Type engine describing the attributes of <code>NdqAddr</code>
     */
    public static class Engine extends Query.Engine {

        /**
         * Single shared engine that the outer class's equality, validation, copy and delta methods
         * reach through Engine.instance.
         */
        public static final Engine instance = new Engine(NdqAddr.class, false, false);

        /**
         * Class attributes
         */
        public AttributeEngine<Attributes> _addresseeId;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {

            super(type, isAbstract, isFinal);

        }

        /**
         * The addressee id engine is assigned only here, so the outer-class methods that use it
         * depend on this having run; Query's attributes are set up first by super.initialise.
         */
        protected void initialise() {

            super.initialise();

            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            // Validation, copy and comparison of the addressee id follow the typedef engine
            // wrapped around AddresseeIdEngine.
            TypeEngine defaultEngine = new TypedefTypeEngine(AddresseeIdEngine.instance);

            // The maps and the context set are left empty, so no validation context overrides this
            // attribute's engine or presence.
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();

            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _addresseeId = new AttributeEngine<Attributes>(Attributes.addresseeId, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

        }

        /**
         * @return an instance of <code>NdqAddr</code>
         */
        public NdqAddr create() {

            // Returns a new NdqAddr whose addressee id is null until it is set.
            return new NdqAddr();

        }

    }
}
