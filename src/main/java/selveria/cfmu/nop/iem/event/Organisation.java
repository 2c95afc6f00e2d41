package selveria.cfmu.nop.iem.event;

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
import selveria.cfmu.common.em.engine.I18NStringTypeEngine;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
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
import selveria.cfmu.portal.iem.StyledText;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class Organisation implements ModelClass {

    public enum Attributes implements Versioned {
        id,
        type,
        name,
        icaoCode,
        description,
        contact,
        otherTypeDescription;
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
       return true;
    }

    @SuppressWarnings("PMD.ClassWithOnlyPrivateConstructorsShouldBeFinal")
    public static final class Engine extends ClassEngine {
        public static final Engine instance = new Engine(Organisation.class, false, true);

        public AttributeEngine< Attributes > _id;
        public AttributeEngine< Attributes > _type;
        public AttributeEngine< Attributes > _name;
        public AttributeEngine< Attributes > _icaoCode;
        public AttributeEngine< Attributes > _description;
        public AttributeEngine< Attributes > _contact;
        public AttributeEngine< Attributes > _otherTypeDescription;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            affectingContexts.add(ValidationContext.DRON_NO_VALIDATION_EVENT);
            affectingContexts.add(ValidationContext.DRON_CREATE_EVENT);
            affectingContexts.add(ValidationContext.DRON_UPDATE_EVENT);


            TypeEngine defaultEngine = new TypedefTypeEngine(BackendIdEngine.instance);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            contextualEngines.put(ValidationContext.DRON_NO_VALIDATION_EVENT, defaultEngine);
            contextualOptionality.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);

            contextualEngines.put(ValidationContext.DRON_CREATE_EVENT, defaultEngine);
            contextualOptionality.put(ValidationContext.DRON_CREATE_EVENT, null);

            contextualEngines.put(ValidationContext.DRON_UPDATE_EVENT, defaultEngine);
            contextualOptionality.put(ValidationContext.DRON_UPDATE_EVENT, null);

            _id = new AttributeEngine<Attributes>(Attributes.id, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


            TypeEngine defaultEngine1 = new EnumTypeEngine(OrganisationType.Engine.instance);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            contextualEngines1.put(ValidationContext.DRON_NO_VALIDATION_EVENT, defaultEngine1);
            contextualOptionality1.put(ValidationContext.DRON_NO_VALIDATION_EVENT, AttributePresence.CANNOT_BE_NULL);

            contextualEngines1.put(ValidationContext.DRON_CREATE_EVENT, defaultEngine1);
            contextualOptionality1.put(ValidationContext.DRON_CREATE_EVENT, AttributePresence.CANNOT_BE_NULL);

            contextualEngines1.put(ValidationContext.DRON_UPDATE_EVENT, defaultEngine1);
            contextualOptionality1.put(ValidationContext.DRON_UPDATE_EVENT, AttributePresence.CANNOT_BE_NULL);

            _type = new AttributeEngine<Attributes>(Attributes.type, false, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);


            TypeEngine defaultEngine2 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false,
                    "[a-zA-Z0-9_ \\-+/\\\\|*<>=,.;:?!\\u0022'~@#$%^&\\(\\)\\[\\]\\{\\}]{1,100}",
                    " one to 100 lower or upper case letters A to Z or one to 100 digits 0 to 9 or one to 100 characters out of space, under score, minus, plus, back slash, vertical bar, asterisk, less than, greater than, equal to, comma, period, semicolon, colon, question mark, exclamation mark, double quotes, tilde, single quote, at sign, hash mark, Dollar sign, percent, caret sign ^, ampersand, rounded brackets (), squared brackets [] and braces {}");

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            contextualEngines2.put(ValidationContext.DRON_NO_VALIDATION_EVENT, defaultEngine2);
            contextualOptionality2.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);

            contextualEngines2.put(ValidationContext.DRON_CREATE_EVENT, defaultEngine2);
            contextualOptionality2.put(ValidationContext.DRON_CREATE_EVENT, null);

            contextualEngines2.put(ValidationContext.DRON_UPDATE_EVENT, defaultEngine2);
            contextualOptionality2.put(ValidationContext.DRON_UPDATE_EVENT, null);

            _name = new AttributeEngine<Attributes>(Attributes.name, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);


            TypeEngine defaultEngine3 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false,
                    "[A-Z]{2,4}", " two to four upper case letters A to Z");

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            contextualEngines3.put(ValidationContext.DRON_NO_VALIDATION_EVENT, defaultEngine3);
            contextualOptionality3.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);

            contextualEngines3.put(ValidationContext.DRON_CREATE_EVENT, defaultEngine3);
            contextualOptionality3.put(ValidationContext.DRON_CREATE_EVENT, null);

            contextualEngines3.put(ValidationContext.DRON_UPDATE_EVENT, defaultEngine3);
            contextualOptionality3.put(ValidationContext.DRON_UPDATE_EVENT, null);

            _icaoCode = new AttributeEngine<Attributes>(Attributes.icaoCode, true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);


            TypeEngine defaultEngine4 = new ClassTypeEngine(StyledText.Engine.instance);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality4 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            contextualEngines4.put(ValidationContext.DRON_NO_VALIDATION_EVENT, defaultEngine4);
            contextualOptionality4.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);

            contextualEngines4.put(ValidationContext.DRON_CREATE_EVENT, defaultEngine4);
            contextualOptionality4.put(ValidationContext.DRON_CREATE_EVENT, null);

            contextualEngines4.put(ValidationContext.DRON_UPDATE_EVENT, defaultEngine4);
            contextualOptionality4.put(ValidationContext.DRON_UPDATE_EVENT, null);

            _description = new AttributeEngine<Attributes>(Attributes.description, true, defaultEngine4, contextualEngines4, contextualOptionality4, affectingContexts);


            TypeEngine defaultEngine5 = new I18NStringTypeEngine(ExchangeModelType.IEM, null, 250, false, false, null, null);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality5 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            contextualEngines5.put(ValidationContext.DRON_NO_VALIDATION_EVENT, defaultEngine5);
            contextualOptionality5.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);

            contextualEngines5.put(ValidationContext.DRON_CREATE_EVENT, defaultEngine5);
            contextualOptionality5.put(ValidationContext.DRON_CREATE_EVENT, null);

            contextualEngines5.put(ValidationContext.DRON_UPDATE_EVENT, defaultEngine5);
            contextualOptionality5.put(ValidationContext.DRON_UPDATE_EVENT, null);

            _contact = new AttributeEngine<Attributes>(Attributes.contact, true, defaultEngine5, contextualEngines5, contextualOptionality5, affectingContexts);


            TypeEngine defaultEngine6 = new ClassTypeEngine(StyledText.Engine.instance);

            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality6 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

            contextualEngines6.put(ValidationContext.DRON_NO_VALIDATION_EVENT, defaultEngine6);
            contextualOptionality6.put(ValidationContext.DRON_NO_VALIDATION_EVENT, null);

            contextualEngines6.put(ValidationContext.DRON_CREATE_EVENT, defaultEngine6);
            contextualOptionality6.put(ValidationContext.DRON_CREATE_EVENT, null);

            contextualEngines6.put(ValidationContext.DRON_UPDATE_EVENT, defaultEngine6);
            contextualOptionality6.put(ValidationContext.DRON_UPDATE_EVENT, null);

            _otherTypeDescription = new AttributeEngine<Attributes>(Attributes.otherTypeDescription, true, defaultEngine6, contextualEngines6, contextualOptionality6, affectingContexts);
        }

        @Override
        public selveria.cfmu.nop.iem.event.Organisation create() {
            return new selveria.cfmu.nop.iem.event.Organisation();
        }

    }

    public interface Helper {
        OrganisationValidationError[] validate(Organisation obj, ValidateContext context);
    }

    private static Helper helper;
    public static void initialise(Helper helper) {
        Organisation.helper = helper;
    }

    public Organisation() {
    }

    public static final String TYPE_ID = "nop_event_Organisation";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    public void setId(String val) {
        this._id = val;
    }

    public String getId() {
        return this._id;
    }

    public void setType(OrganisationType val) {
        this._type = val;
    }

    public OrganisationType getType() {
        return this._type;
    }

    public void setName(String val) {
        this._name = val;
    }

    public String getName() {
        return this._name;
    }

    public void setIcaoCode(String val) {
        this._icaoCode = val;
    }

    public String getIcaoCode() {
        return this._icaoCode;
    }

    public void setDescription(StyledText val) {
        this._description = val;
    }

    public StyledText getDescription() {
        return this._description;
    }

    public void setContact(String val) {
        this._contact = val;
    }

    public String getContact() {
        return this._contact;
    }

    public void setOtherTypeDescription(StyledText val) {
        this._otherTypeDescription = val;
    }

    public StyledText getOtherTypeDescription() {
        return this._otherTypeDescription;
    }

    @Override
    public int hashCode() {
        int code = 0;
        int shift = 0;
        code += (this._id != null) ? this._id.hashCode() << shift : 0;
        shift += 4;
        code += (this._type != null) ? this._type.hashCode() << shift : 0;
        shift += 4;
        code += (this._name != null) ? this._name.hashCode() << shift : 0;
        shift += 4;
        code += (this._icaoCode != null) ? this._icaoCode.hashCode() << shift : 0;
        shift += 4;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
    }

    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject modelObject) {
        return delta(modelObject, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public Organisation copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

     // region deepEquals

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if (!equals && o instanceof Organisation) {
            Organisation that = (Organisation) o;
            equals = Engine.instance._id.deepEquals(this._id, that._id, context) &&
                Engine.instance._type.deepEquals(this._type, that._type, context) &&
                Engine.instance._name.deepEquals(this._name, that._name, context) &&
                Engine.instance._icaoCode.deepEquals(this._icaoCode, that._icaoCode, context) &&
                Engine.instance._description.deepEquals(this._description, that._description, context) &&
                Engine.instance._contact.deepEquals(this._contact, that._contact, context) &&
                Engine.instance._otherTypeDescription.deepEquals(this._otherTypeDescription, that._otherTypeDescription, context);
        }
        return equals;
    }

    // endregion deepEquals

    // region validate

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

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);


        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        OrganisationValidationError[] emElementErrors = null;

        // the helper's class-level checks are skipped in the DRON event contexts
        switch (ValidationContext.get(context)) {
            case DRON_NO_VALIDATION_EVENT:
            case DRON_CREATE_EVENT:
            case DRON_UPDATE_EVENT:
                break;
            default:
                if (helper != null) {
                    emElementErrors = helper.validate(this, context);
                }
                break;
        }

        if (emElementErrors != null) {
            int i=0;
            emElementErrorsStr = new String[emElementErrors.length];
            for (OrganisationValidationError storedError : emElementErrors) {
                emElementErrorsStr[i++] = storedError.name();
            }
        }


        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._icaoCode.validate(_icaoCode, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._description.validate(_description, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._contact.validate(_contact, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._otherTypeDescription.validate(_otherTypeDescription, context, version));
        return errors;
    }

    // endregion validate

    // region deepCopy

    public Organisation deepCopy(CopyContext context) {
        Organisation copy = new Organisation();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Organisation copy, CopyContext context) {
        copy._id = (String) Engine.instance._id.deepCopy(this._id, context);
        copy._type = (OrganisationType) Engine.instance._type.deepCopy(this._type, context);
        copy._name = (String) Engine.instance._name.deepCopy(this._name, context);
        copy._icaoCode = (String) Engine.instance._icaoCode.deepCopy(this._icaoCode, context);
        copy._description = (StyledText) Engine.instance._description.deepCopy(this._description, context);
        copy._contact = (String) Engine.instance._contact.deepCopy(this._contact, context);
        copy._otherTypeDescription = (StyledText) Engine.instance._otherTypeDescription.deepCopy(this._otherTypeDescription, context);
    }

    // endregion deepCopy

    // region delta

    public ClassTypeDelta delta(ModelObject model, DeltaContext context) {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, model);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            if (model == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else {
                if (!typeId().equals(model.typeId())) {
                    delta = new ClassTypeDelta();
                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(model.typeId());
                    delta.setTypeIdDelta(typeIdDelta);
                } else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((Organisation) model, context);

                    if (attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Organisation that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._icaoCode.delta(this._icaoCode, that._icaoCode, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._contact.delta(this._contact, that._contact, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._otherTypeDescription.delta(this._otherTypeDescription, that._otherTypeDescription, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.id)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.id);
                deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(this._id, that._id, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.type)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.type);
                deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(this._type, that._type, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.name)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(this._name, that._name, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.icaoCode)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.icaoCode);
                deltas = AttributeEngine.add(deltas, Engine.instance._icaoCode.delta(this._icaoCode, that._icaoCode, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.description)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
                deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(this._description, that._description, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.contact)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.contact);
                deltas = AttributeEngine.add(deltas, Engine.instance._contact.delta(this._contact, that._contact, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.otherTypeDescription)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.otherTypeDescription);
                deltas = AttributeEngine.add(deltas, Engine.instance._otherTypeDescription.delta(this._otherTypeDescription, that._otherTypeDescription, algorithm, context));
            }
        }
        return deltas;
    }

    // endregion delta

    private String _id;

    private OrganisationType _type;

    private String _name;

    private String _icaoCode;

    private StyledText _description;

    private String _contact;

    private StyledText _otherTypeDescription;

    private static final long serialVersionUID = 1;
}
