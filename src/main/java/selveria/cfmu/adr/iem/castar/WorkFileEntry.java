/*
 * Bundles a string code, a header object and a data time-slice object into one IEM model object,
 * with HEADER and DATA fixing the types of the last two. Equality, copying, validation and delta
 * all go through per-attribute engines held by the nested Engine singleton, always in the order
 * nasCode, header, data. The header and data attributes use ClassTypeEngine wrappers around the
 * EnvObjectHeader and FeatureTimeSlice engines, and the same context is passed on to them.
 * Validation and delta record each visited object or object pair in their context, so a repeated
 * visit returns the stored result instead of repeating the work.
 */
package selveria.cfmu.adr.iem.castar;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.aixm51.iem.FeatureTimeSlice;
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

/**
 * The type id is the same for every choice of HEADER and DATA, so delta treats entries with
 * different type arguments as the same type.
 */
public final class WorkFileEntry<HEADER extends EnvObjectHeader,DATA extends FeatureTimeSlice> implements ModelClass {

    private static final long serialVersionUID = 1;
    /**
     * Also the key under which deltaAttributes looks up a ClassDeltaPolicy.
     */
    public static final String TYPE_ID = "adr_castar_WorkFileEntry";

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // The invoking class plays no part in the result.
        return TYPE_ID;
    }

    /**
     * The constants name the three attributes for the attribute engines and for ClassDeltaPolicy
     * lookups.
     */
    public enum Attributes implements Versioned {
        nasCode,
        header,
        data
        ;

        @Override
        public boolean isSupportedBy(NMVersion version) {
            // every version is supported
            return true;
        }
    }

    private String _nasCode;

    public void setNasCode(String nasCode) {
        _nasCode = nasCode;
    }

    public String getNasCode() {
        return _nasCode;
    }

    private HEADER _header;

    public void setHeader(HEADER header) {
        _header = header;
    }

    public HEADER getHeader() {
        return _header;
    }

    private DATA _data;

    public void setData(DATA data) {
        _data = data;
    }

    public DATA getData() {
        return _data;
    }

    @Override
    public int hashCode() {
        // The fields are shifted by 0, 4 and 8 bits and added, and a null field adds 0. For
        // example, hashes of 1, 1 and 1 give 1 + 16 + 256 = 273; larger values wrap on int
        // overflow.
        int code = 0;
        int shift = 0;
        code += (_nasCode != null ? _nasCode.hashCode() : 0) << shift;
        shift += 4 ;
        code += (_header != null ? _header.hashCode() : 0) << shift;
        shift += 4 ;
        code += (_data != null ? _data.hashCode() : 0) << shift;
        shift += 4 ;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject, null included, compares unequal; otherwise
        // the check is handed to deepEquals with a fresh IEM context.
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM));
        } else {
            return false;
        }
    }

    /**
     * The version used by the validate overloads that are not given one.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String rootElemId) {
        return validate(rootElemId, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String rootElemId, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, rootElemId), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject model) {
        return delta(model,new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public WorkFileEntry<HEADER,DATA> copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        // The wildcard instanceof accepts any parameterisation, because type arguments are erased
        // at runtime, so only the field values decide equality.
        if (!equals && (o instanceof WorkFileEntry<?,?>)) {
            WorkFileEntry<?,?> that = (WorkFileEntry<?,?>) o;
            // && evaluates left to right, so header and data are compared only while the earlier
            // attributes still match.
            equals = Engine.instance._nasCode.deepEquals(this._nasCode,that._nasCode, context)
                    && Engine.instance._header.deepEquals(this._header,that._header, context)
                    && Engine.instance._data.deepEquals(this._data,that._data, context);
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError result = null;
        // A second visit in the same context returns the stored result. Marking the object before
        // validating also stops a cycle through header or data from coming back here and
        // recursing.
        if (context.wasVisited(this)) {
            result = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            result = validateClass(context, version);
            context.setVisitedDetails(this, result);
        }
        return result;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError classError = null;
        // Every version is supported, so no class-level error is created and only attribute errors
        // are combined.
        if (!isSupportedBy(version)) {
            classError = new ClassTypeValidationError();
            classError.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // No element-level or keyed errors are produced for this type, so null is passed for both.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(
           typeId(),
           classError,
           attributeValidationErrorList, emElementErrorsStr, validationErrorsStr
        );
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> attributeValidationErrors = null;
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors,Engine.instance._nasCode.validate(_nasCode, context, version));
        // header and data are checked by class-type engines that receive this same context, so
        // visited tracking covers the nested objects as well.
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors,Engine.instance._header.validate(_header, context, version));
        attributeValidationErrors = AttributeEngine.add(attributeValidationErrors,Engine.instance._data.validate(_data, context, version));
        return attributeValidationErrors;
    }

    public WorkFileEntry<HEADER,DATA> deepCopy(CopyContext context) {
        // The copy keeps this entry's type arguments; its fields are filled by deepCopyAttributes.
        WorkFileEntry<HEADER,DATA> copy = new WorkFileEntry<HEADER,DATA>();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * The casts to HEADER and DATA cannot be checked at runtime because of type erasure, which is
     * why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    protected void deepCopyAttributes(WorkFileEntry<HEADER,DATA> copy, CopyContext context) {
        copy._nasCode = (String) Engine.instance._nasCode.deepCopy(this._nasCode, context);
        copy._header = (HEADER) Engine.instance._header.deepCopy(this._header, context);
        copy._data = (DATA) Engine.instance._data.deepCopy(this._data, context);
    }

    public ClassTypeDelta delta(ModelObject model, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The key is the pair (this, model), so one entry compared with several models is cached
        // separately for each.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, model);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            // A null model gives a null-flag delta that goes from false to true.
            if (model == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(model.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(model.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // The cast uses wildcards because the model's type arguments cannot be known at
                // runtime.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((WorkFileEntry<?,?>)model, context);
                // A null list produces no ClassTypeDelta, so the method returns null for this
                // pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored against the pair, although the pair was marked as
            // visited earlier.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(WorkFileEntry<?,?> model, DeltaContext context) {
        List<AttributeDelta> attributeDeltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        // With no policy, all three attributes are compared using their engines' defaults.
        // Otherwise only the attributes the policy contains are compared, each with its assigned
        // algorithm; for example, a policy that lists header and data ignores any difference in
        // nasCode.
        if (classPolicy == null) {
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._nasCode.delta(this._nasCode, model._nasCode, context));
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._header.delta(this._header, model._header, context));
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._data.delta(this._data, model._data, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.nasCode)) {
                TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.nasCode);
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._nasCode.delta(this._nasCode, model._nasCode, algo, context));
            }
            if (classPolicy.containsAttribute(Attributes.header)) {
                TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.header);
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._header.delta(this._header, model._header, algo, context));
            }
            if (classPolicy.containsAttribute(Attributes.data)) {
                TypeDeltaAlgorithm algo = classPolicy.getTypeDeltaAlgorithm(Attributes.data);
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._data.delta(this._data, model._data, algo, context));
            }
        }
        return attributeDeltas;
    }

    /**
     * Every version is supported, as with the Attributes constants.
     */
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static final class Engine extends ClassEngine {

        /**
         * The single engine read by every instance method above; its flags mark the type as not
         * abstract and final, matching the class declaration.
         */
        public final static Engine instance = new Engine(WorkFileEntry.class, false, true);
        public AttributeEngine<Attributes> _nasCode;
        public AttributeEngine<Attributes> _header;
        public AttributeEngine<Attributes> _data;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type,isAbstract,isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            // One affectingContexts set is shared by all three attribute engines, while each gets
            // new contextual maps.
            final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
            TypeEngine defaultEngine = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = null;
            Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = null;
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _nasCode = new AttributeEngine<Attributes>(Attributes.nasCode, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The header's default engine wraps the EnvObjectHeader class engine, so its equality,
            // copying, validation and delta are handed to that engine.
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _header = new AttributeEngine<Attributes>(Attributes.header, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The data attribute is handled the same way through the FeatureTimeSlice class
            // engine.
            defaultEngine = new ClassTypeEngine(FeatureTimeSlice.Engine.instance);
            contextualEngines = new HashMap<>();
            contextualOptionality = new HashMap<>();

            _data = new AttributeEngine<Attributes>(Attributes.data, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public WorkFileEntry create() {
            return new WorkFileEntry<>();
        }
    }
}
