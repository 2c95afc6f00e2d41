/*
 * Holds a file name, a validation status, sets of errors and warnings, a summary, a detailed area
 * and a list of prisms, and gives them the exchange-model operations of equality, validation, deep
 * copy and delta. Equality, validation, copy and delta each go through the nested Engine
 * singleton, whose per-attribute engines are built in initialise and are called in the same fixed
 * attribute order every time. Validation and delta record visited objects or pairs in their
 * context, so a shared or cyclic object graph is handled once per object or pair. When no version
 * is given, validation uses CURRENT_VERSION.
 */
package selveria.cfmu.evita.iem;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
import selveria.cfmu.common.em.engine.SetTypeEngine;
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

/**
 * Final model class with only the implicit no-arg constructor, which Engine.create and deepCopy
 * use to make empty instances that are then filled field by field.
 */
public final class AffectedAreaCreationContent implements ModelClass
{
    private static final long serialVersionUID = 1L;
    /**
     * Returned by typeId; delta compares it with the other object's typeId before casting, and
     * deltaAttributes uses it as the key when it looks up a per-class delta policy.
     */
    public static final String TYPE_ID = "evita_AffectedAreaCreationContent";

    private String _fileName;
    private AffectedAreaValidationStatus _status;
    private Set<AffectedAreaValidationLocalisedError> _errors;
    private Set<AffectedAreaValidationWarning> _warnings;
    private AffectedAreaSummary _summary;
    private AffectedArea _detail;
    private List<Prism> _prisms;

    @Override public String typeId() { return TYPE_ID; }
    /**
     * Returns the instance itself rather than any attribute value.
     */
    public Object deltaId() {return this; }
    /**
     * Ignores the invoking class and always reports TYPE_ID.
     */
    @Override public String typeId(Class<?> invokerClass) { return typeId(); }

    public void setFileName(String value) { _fileName = value; }
    public String getFileName() { return _fileName; }

    public void setStatus(AffectedAreaValidationStatus value) { _status = value; }
    public AffectedAreaValidationStatus getStatus() { return _status; }

    /**
     * Keeps the caller's set by reference, so later changes to that set show through this object,
     * and getErrors returns the same live set; warnings and prisms behave the same way.
     */
    public void setErrors(Set<AffectedAreaValidationLocalisedError> value) { _errors = value; }
    public Set<AffectedAreaValidationLocalisedError> getErrors() { return _errors; }

    public void setWarnings(Set<AffectedAreaValidationWarning> value) { _warnings = value; }
    public Set<AffectedAreaValidationWarning> getWarnings() { return _warnings; }

    public void setSummary(AffectedAreaSummary value) { _summary = value; }
    public AffectedAreaSummary getSummary() { return _summary; }

    public void setDetail(AffectedArea value) { _detail = value; }
    public AffectedArea getDetail() { return _detail; }

    public void setPrisms(List<Prism> value) { _prisms = value; }
    public List<Prism> getPrisms() { return _prisms; }

    /**
     * Only summary and detail feed the hash: the summary hash unshifted plus the detail hash
     * shifted left by 4, with null counted as 0 and int overflow wrapping. For example, a summary
     * hash of 3 and a detail hash of 5 give 3 + (5 << 4) = 3 + 80 = 83. The other five attributes
     * never affect the result.
     */
    @Override
    public int hashCode()
    {
        int code = 0;
        int shift = 0;
        code += (_summary != null ? _summary.hashCode() : 0) << shift;
        shift += 4;
        code += (_detail != null ? _detail.hashCode() : 0) << shift;
        shift += 4;
        return code;
    }

    /**
     * Only ComplexModelObject arguments are compared, each call with a fresh IEM EqualsContext;
     * any other argument, including null, is unequal.
     */
    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        else
            return false;
    }

    /**
     * The same instance is equal at once. Otherwise the argument must be an
     * AffectedAreaCreationContent and every attribute must match through its Engine attribute
     * engine, checked in declaration order and stopping at the first mismatch; an argument of any
     * other class gives false.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals && o instanceof AffectedAreaCreationContent)
        {
            AffectedAreaCreationContent that = (AffectedAreaCreationContent)o;
            equals =
                Engine.instance._fileName.deepEquals(_fileName, that._fileName, context)
                && Engine.instance._status.deepEquals(_status, that._status, context)
                && Engine.instance._errors.deepEquals(_errors, that._errors, context)
                && Engine.instance._warnings.deepEquals(_warnings, that._warnings, context)
                && Engine.instance._summary.deepEquals(_summary, that._summary, context)
                && Engine.instance._detail.deepEquals(_detail, that._detail, context)
                && Engine.instance._prisms.deepEquals(_prisms, that._prisms, context);
        }
        return equals;
    }

    /**
     * Without a version, validation runs against CURRENT_VERSION.
     */
    @Override public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }
    /**
     * Builds a fresh IEM ValidateContext from the default validation context and the given role,
     * so a validation started here shares no visited state with any other call.
     */
    @Override public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                                            ValidationContext.DEFAULT, role),
                        version);
    }
    @Override public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // This object is marked visited before its attributes are validated, so if the attribute
        // graph leads back here the nested call takes this first branch and reads the recorded
        // details instead of recursing again. The result is stored afterwards for later visits
        // within the same context.
        if (context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else
        {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * A class-level error is created only for an unsupported version, recording the version as
     * formatted by format(3). The per-attribute errors and the type id are then merged by
     * ClassTypeEngine.add, with null passed for the element errors and for the named error map.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Version 24.0.0, used by the overloads that take no version.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});
    /**
     * Starts from a null list and lets AttributeEngine.add fold in each attribute's result in
     * declaration order, so the order of entries follows the Attributes enum.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._fileName.validate(_fileName, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._status.validate(_status, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._errors.validate(_errors, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._warnings.validate(_warnings, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._summary.validate(_summary, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._detail.validate(_detail, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._prisms.validate(_prisms, context, version));
        return errors;
    }

    /**
     * Starts a fresh IEM CopyContext for a single deep copy.
     */
    @Override
    public AffectedAreaCreationContent copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }
    @Override
    public AffectedAreaCreationContent deepCopy(CopyContext context)
    {
        // An empty instance is created first and then filled, so the copy is a new object even
        // when every attribute is null.
        AffectedAreaCreationContent copy = new AffectedAreaCreationContent();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Each field of the copy is set from the engine's deep copy of the matching field. The engines
     * hand back an untyped value, so each result is cast back with an unchecked cast, which is why
     * the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    protected void deepCopyAttributes(AffectedAreaCreationContent copy, CopyContext context)
    {
        copy._fileName = (String)Engine.instance._fileName.deepCopy(_fileName, context);
        copy._status = (AffectedAreaValidationStatus)Engine.instance._status.deepCopy(_status, context);
        copy._errors = (Set<AffectedAreaValidationLocalisedError>)Engine.instance._errors.deepCopy(_errors, context);
        copy._warnings = (Set<AffectedAreaValidationWarning>)Engine.instance._warnings.deepCopy(_warnings, context);
        copy._summary = (AffectedAreaSummary)Engine.instance._summary.deepCopy(_summary, context);
        copy._detail = (AffectedArea)Engine.instance._detail.deepCopy(_detail, context);
        copy._prisms = (List<Prism>)Engine.instance._prisms.deepCopy(_prisms, context);
    }

    /**
     * Convenience overload that starts with a fresh IEM DeltaContext.
     */
    @Override public final ClassTypeDelta delta(ModelObject o) { return delta(o, new DeltaContext(ExchangeModelType.IEM)); }
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // The ordered pair (this, o) is the memo key, so each pair of objects is compared once per
        // context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        else
        {
            // The pair is marked visited before attributes are compared, so a cycle through the
            // attributes stops here.
            context.setVisited(identityPair);
            // A null other side gives only a null delta, with left false and right true;
            // attributes are not compared.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast is reached only after the type ids have matched.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AffectedAreaCreationContent)o, context);
                // The code treats a null list as no attribute difference; in that case the delta
                // stays null.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only non-null deltas are recorded, so a pair with no differences leaves no details
            // in the context.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AffectedAreaCreationContent that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // A policy registered under TYPE_ID decides which attributes are compared and with which
        // algorithm.
        ClassDeltaPolicy p = (ClassDeltaPolicy)context.getPolicy(AffectedAreaCreationContent.TYPE_ID);
        // Without a policy, all seven attributes are compared with their default algorithms, in
        // declaration order.
        if (p == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._fileName.delta(_fileName, that._fileName, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._errors.delta(_errors, that._errors, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._warnings.delta(_warnings, that._warnings, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(_summary, that._summary, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._detail.delta(_detail, that._detail, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._prisms.delta(_prisms, that._prisms, context));
        }
        else
        {
            // With a policy, only the attributes it contains are compared, each with the algorithm
            // the policy assigns. Attributes it leaves out produce no delta even when they differ.
            if (p.containsAttribute(Attributes.fileName))
            {
                TypeDeltaAlgorithm algorithm = p.getTypeDeltaAlgorithm(Attributes.fileName);
                deltas = AttributeEngine.add(deltas, Engine.instance._fileName.delta(_fileName, that._fileName, algorithm, context));
            }
            if (p.containsAttribute(Attributes.status))
            {
                TypeDeltaAlgorithm algorithm = p.getTypeDeltaAlgorithm(Attributes.status);
                deltas = AttributeEngine.add(deltas, Engine.instance._status.delta(_status, that._status, algorithm, context));
            }
            if (p.containsAttribute(Attributes.errors))
            {
                TypeDeltaAlgorithm algorithm = p.getTypeDeltaAlgorithm(Attributes.errors);
                deltas = AttributeEngine.add(deltas, Engine.instance._errors.delta(_errors, that._errors, algorithm, context));
            }
            if (p.containsAttribute(Attributes.warnings))
            {
                TypeDeltaAlgorithm algorithm = p.getTypeDeltaAlgorithm(Attributes.warnings);
                deltas = AttributeEngine.add(deltas, Engine.instance._warnings.delta(_warnings, that._warnings, algorithm, context));
            }
            if (p.containsAttribute(Attributes.summary))
            {
                TypeDeltaAlgorithm algorithm = p.getTypeDeltaAlgorithm(Attributes.summary);
                deltas = AttributeEngine.add(deltas, Engine.instance._summary.delta(_summary, that._summary, algorithm, context));
            }
            if (p.containsAttribute(Attributes.detail))
            {
                TypeDeltaAlgorithm algorithm = p.getTypeDeltaAlgorithm(Attributes.detail);
                deltas = AttributeEngine.add(deltas, Engine.instance._detail.delta(_detail, that._detail, algorithm, context));
            }
            if (p.containsAttribute(Attributes.prisms))
            {
                TypeDeltaAlgorithm algorithm = p.getTypeDeltaAlgorithm(Attributes.prisms);
                deltas = AttributeEngine.add(deltas, Engine.instance._prisms.delta(_prisms, that._prisms, algorithm, context));
            }
        }
        return deltas;
    }


    /**
     * Names the seven attributes in the order that comparison, validation, copy and delta all
     * follow; the constants are also the keys used to query a ClassDeltaPolicy.
     */
    public enum Attributes implements Versioned
    {
        fileName,
        status,
        errors,
        warnings,
        summary,
        detail,
        prisms;
        /**
         * Every attribute is supported in every version.
         */
        @Override public boolean isSupportedBy(NMVersion version) { return true; }
    }
    /**
     * The class itself is supported in every version.
     */
    @Override public boolean isSupportedBy(NMVersion version) { return true; }

    /**
     * Singleton that holds one attribute engine per field; the model class reaches these public
     * fields through Engine.instance.
     */
    public static final class Engine extends ClassEngine
    {
        /**
         * Created for a concrete, final class: isAbstract is false and isFinal is true.
         */
        public static final Engine instance = new Engine(AffectedAreaCreationContent.class, false, true);
        public AttributeEngine<Attributes> _fileName;
        public AttributeEngine<Attributes> _status;
        public AttributeEngine<Attributes> _errors;
        public AttributeEngine<Attributes> _warnings;
        public AttributeEngine<Attributes> _summary;
        public AttributeEngine<Attributes> _detail;
        public AttributeEngine<Attributes> _prisms;

        @SuppressWarnings({"rawtypes", "unchecked"})
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            // The raw cast lets a Class<?> pass to the superclass constructor; the resulting raw
            // and unchecked warnings are suppressed.
            super((Class)type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            // Superclass set-up runs before the attribute engines are built.
            super.initialise();
            // one set of affecting contexts is shared by all attributes
            Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // Each block pairs a default type engine with empty maps of per-context engines
                // and per-context presence; nothing is added to those maps here. The one
                // affectingContexts set is passed to all seven engines.
                TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _fileName = new AttributeEngine<Attributes>(Attributes.fileName, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // The enum-valued status delegates to the status enum's engine singleton.
                TypeEngine defaultEngine = new EnumTypeEngine(AffectedAreaValidationStatus.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _status = new AttributeEngine<Attributes>(Attributes.status, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // A set whose elements are class objects, each handled by the localised-error
                // class engine.
                TypeEngine defaultEngine = new SetTypeEngine(null, null, false, false, false, new ClassTypeEngine(AffectedAreaValidationLocalisedError.Engine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _errors = new AttributeEngine<Attributes>(Attributes.errors, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // A set whose elements are enum values, handled by the warning enum's engine.
                TypeEngine defaultEngine = new SetTypeEngine(null, null, false, false, false, new EnumTypeEngine(AffectedAreaValidationWarning.Engine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _warnings = new AttributeEngine<Attributes>(Attributes.warnings, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(AffectedAreaSummary.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                // Summary is the only attribute built with false as the second argument; the other
                // six pass true.
                _summary = new AttributeEngine<Attributes>(Attributes.summary, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                TypeEngine defaultEngine = new ClassTypeEngine(AffectedArea.Engine.instance);
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _detail = new AttributeEngine<Attributes>(Attributes.detail, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
            {
                // A list whose elements are Prism objects handled by the Prism class engine; 128
                // and the flags are passed through exactly as given.
                TypeEngine defaultEngine = new ListTypeEngine(null, 128, false, false, false, false, new ClassTypeEngine(Prism.Engine.instance));
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _prisms = new AttributeEngine<Attributes>(Attributes.prisms, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            }
        }

        /**
         * Factory for an empty instance, with every field null.
         */
        @Override
        public AffectedAreaCreationContent create() { return new AffectedAreaCreationContent(); }
    }
}
