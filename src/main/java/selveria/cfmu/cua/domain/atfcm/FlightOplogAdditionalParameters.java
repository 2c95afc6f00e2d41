/*
 * Holds a flight's initial off-block time and departure aerodrome identifier, and gives them the
 * model object operations of equality, validation, copying and delta. Each operation walks both
 * attributes in the same order, iobt then adepId. It hands each value to the matching attribute
 * engine held by the Engine singleton, which does the actual comparison, check, copy or diff.
 * Validation and delta record visited objects in the context they are given, so a shared or cyclic
 * graph is handled once per object or pair. The convenience overloads build an IEM context and,
 * for validation, default to NM version 24.0.0.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FlightOplogAdditionalParameters implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * Identifier returned by typeId, and the key under which deltaAttributes looks up a delta
     * policy for this class.
     */
    public static final String TYPE_ID = "_atfcm_FlightOplogAdditionalParameters";

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its own delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * Ignores the invoking class and always gives TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }



    private DateTime _iobt;
    /**
     *  Initial Off-Block Time of the flight as indicated in the FPL.
     **/
    public void setIobt(DateTime _iobt) {
        this._iobt = _iobt;
    }

    /**
     *  Initial Off-Block Time of the flight as indicated in the FPL.
     **/
    public DateTime getIobt() {
        return _iobt;
    }

    private String _adepId;
    /**
     *  Departure aerodrome as indicated in the filed F-PLN
     **/
    public void setAdepId(String _adepId) {
        this._adepId = _adepId;
    }

    /**
     *  Departure aerodrome as indicated in the filed F-PLN
     **/
    public String getAdepId() {
        return _adepId;
    }



    /**
     * Every instance hashes to 0, so objects that deepEquals treats as equal always share a hash
     * code.
     */
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Accepts any ComplexModelObject and compares it under a fresh IEM equals context; anything
     * else, null included, is unequal.
     */
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals(((ComplexModelObject) o), new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * Version assumed by the overloads that take no version; it is built from the parts 24, 0, 0.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    /**
     * Unlike the other validate overloads this one is not final, so a subclass may override it; it
     * pins the version to CURRENT_VERSION.
     */
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    public final ClassTypeDelta delta(ModelObject o) {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    /**
     * Delegates to deepCopy with a fresh IEM copy context, so no copy state carries over between
     * calls.
     */
    public FlightOplogAdditionalParameters copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Every version is accepted, so validateClass never reports an unsupported version for this
     * class.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    //--------------------------------------------------------------------------
    // equals
    //--------------------------------------------------------------------------

    public boolean deepEquals(
            ComplexModelObject o, EqualsContext context) {

        // Identity short-circuits. Otherwise the other object must be this class or a subclass,
        // and both attributes must match under their engines; the && skips adepId once iobt
        // differs.
        boolean equals = this == o;
        if (!equals && o instanceof FlightOplogAdditionalParameters) {
            FlightOplogAdditionalParameters that = (FlightOplogAdditionalParameters) o;
            equals =
                    Engine.instance._iobt.deepEquals(
                            _iobt, that._iobt, context)
                    && Engine.instance._adepId.deepEquals(
                            _adepId, that._adepId, context);
        }

        return equals;
    }

    //--------------------------------------------------------------------------
    // validate
    //--------------------------------------------------------------------------

    public ClassTypeValidationError validate(
            ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // The object is marked visited before validateClass runs. A nested reference back to it
        // during validation then finds it visited and returns what the context holds instead of
        // recursing without end. The finished result is stored for later visits.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(
            ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy always returns true here, so error stays null on this path.
        if (
                !this.isSupportedBy(version)) {

            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attribute errors are merged with the class-level error under this type's id. The two
        // null arguments mean no element-level or keyed validation errors are supplied for this
        // class.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return (ClassTypeValidationError) ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }


    private List<AttributeValidationError> validateAttributes(
        ValidateContext context, NMVersion version) {

        // Starts as null and passes through AttributeEngine.add once per attribute, which yields
        // the list to return.
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._iobt.validate(_iobt, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._adepId.validate(_adepId, context, version));
        return errors;
    }

    //--------------------------------------------------------------------------
    // copy
    //--------------------------------------------------------------------------

    public FlightOplogAdditionalParameters deepCopy(
            CopyContext context) {

        // A fresh instance receives the copied attributes; each attribute engine duplicates its
        // value using the same context.
        FlightOplogAdditionalParameters copy = new FlightOplogAdditionalParameters();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(
            FlightOplogAdditionalParameters copy, CopyContext context) {

        copy._iobt =
                (DateTime) Engine.instance._iobt.deepCopy(
                    _iobt, context);
        copy._adepId =
                (String) Engine.instance._adepId.deepCopy(
                    _adepId, context);
    }

    //--------------------------------------------------------------------------
    // delta
    //--------------------------------------------------------------------------

    public ClassTypeDelta delta(
            ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        // Visited state is keyed on the pair (this, o), so the same object compared against
        // different partners is diffed separately.
        IdentityPair<ModelObject> identityPair =
                new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // A null right side gives a delta whose null flag goes from false on this side to true
            // on the other, and no attributes are compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                List<AttributeDelta> attributeDeltaList =
                    deltaAttributes((FlightOplogAdditionalParameters) o, context);
                
                // With a null attribute list the delta stays null; otherwise the list is copied
                // into an array and tagged with this type id.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(
            FlightOplogAdditionalParameters that, DeltaContext context) {
  
        List<AttributeDelta> deltas = null;

        // The policy is looked up under TYPE_ID. With no policy, both attributes are diffed with
        // the engines' default algorithm.
        ClassDeltaPolicy classPolicy =
            context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._iobt.delta(
                    _iobt, that._iobt, context));
            deltas = AttributeEngine.add(
                deltas,
                Engine.instance._adepId.delta(
                    _adepId, that._adepId, context));
        }
        else {
            // With a policy, only the attributes it names are diffed, each with the algorithm it
            // assigns. For example, a policy naming only adepId leaves any iobt change out of the
            // result.
            if (classPolicy.containsAttribute(Attributes.iobt)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.iobt);
                deltas = AttributeEngine.add( 
                    deltas,
                    Engine.instance._iobt.delta(
                        _iobt, that._iobt, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.adepId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adepId);
                deltas = AttributeEngine.add( 
                    deltas,
                    Engine.instance._adepId.delta(
                        _adepId, that._adepId, algorithm, context));
            }
        }

        return deltas;
    }

    //--------------------------------------------------------------------------
    // Attributes Enum
    //--------------------------------------------------------------------------

    public enum Attributes implements Versioned {
        iobt (),
        adepId ();

        /**
         * Both constants report support for every version.
         */
        public boolean isSupportedBy(
                NMVersion version) {
            return true;
        }
    }


    //--------------------------------------------------------------------------
    // Engine
    //--------------------------------------------------------------------------

    public static class Engine extends ClassEngine {

        /**
         * Single shared engine for the class, holding one attribute engine per field; every
         * deepEquals, validate, deepCopy and delta call on an instance goes through it.
         */
        public static final Engine instance =
            new Engine(FlightOplogAdditionalParameters.class, false, false);

        public AttributeEngine<Attributes> _iobt;
        public AttributeEngine<Attributes> _adepId;

        protected Engine(Class<?> type, boolean isAbstract,
                          boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        /**
         * Runs the parent setup first, then builds the attribute engines in enum order. Both share
         * one empty affectingContexts set, while each gets its own empty maps of contextual
         * engines and optionality.
         */
        protected void initialise() {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // iobt values are handled as a nested class type through the DateTime engine.
            TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _iobt = new AttributeEngine
                    (Attributes.iobt,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);

            // defaultEngine is reassigned here, so adepId strings go through the typedef engine
            // for aerodrome ids.
            defaultEngine = new TypedefTypeEngine(AerodromeIcaoIdEngine.instance);

            // Fresh maps keep the adepId engine from sharing map instances with the iobt engine.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            _adepId = new AttributeEngine
                    (Attributes.adepId,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts);


        }

        /**
         * Factory for a blank instance with both attributes null.
         */
        public FlightOplogAdditionalParameters create() {
            return new FlightOplogAdditionalParameters();
        }
    }

}
