/*
 * Holds one entry of a validation report and plugs it into the model engine for equality,
 * validation, copying and delta computation. The entry is a message, its argument strings, an
 * optional integer code, a classification and an array of related contexts. Each operation routes
 * the fields to the per-attribute engines on the shared Engine.instance singleton, which
 * Engine.initialise builds. Validation and delta record visited objects in the context they
 * receive. The public shortcut overloads supply a new IEM context and, for validation, a fixed
 * version. The int code carries its own null flag because an int field cannot hold null.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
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
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 
 * A single item included in a validation report.
 *
 */
public class ValidationReportItem implements ModelClass
{
		private static final long serialVersionUID = 1L;

        /**
         * The type id for this model class.
         */
        public static final String TYPE_ID = "_env_common_ValidationReportItem";

        // --------------------------------------------------------------------
        // Attributes
        // --------------------------------------------------------------------

        private String _errorMessage;

        /**
         * Elements are the same-package ValidationContext model class, not the engine or iem
         * validation ValidationContext types named further down. The array is held by reference
         * and may be null.
         */
        private ValidationContext[] _errorContexts;

        /**
         * This value only counts while _errorCodeNull is false. Clearing the flag leaves the old
         * number in place, so readers must check the flag first.
         */
        private int _errorCode;
        /**
         * Starts true, so a newly created item reports its code as unset, and getErrorCode throws
         * until setErrorCode has been called.
         */
        private boolean _errorCodeNull = true;

        /**
         * Compared, validated, copied and diffed by an enum type engine built from
         * ValidationClassification.Engine.instance.
         */
        private ValidationClassification _classification;

        /**
         * Held by reference like _errorContexts. The engine handles it as an array whose elements
         * each go through an IEM string engine.
         */
        private String[] _errorMessageArgs;


        // --------------------------------------------------------------------
        // Accessors and mutators
        // --------------------------------------------------------------------

        
                public String typeId()
                {
                        return TYPE_ID;
                }


                /**
                 * The delta identity is the object itself, so items are identified by reference
                 * rather than by any key field.
                 */
                public Object deltaId()
                {
                        return this;
                }


                /**
                 * The invoker class is ignored; every caller gets the same TYPE_ID.
                 */
                public String typeId(Class<?> invokerClass)
                {
                        return typeId();
                }


                public void setErrorMessage(final String errorMessage)
                {
                        _errorMessage = errorMessage;
                }


                public String getErrorMessage()
                {
                        return _errorMessage;
                }


                public void setErrorContexts(final ValidationContext[] errorContexts)
                {
                        // Stores the caller's array itself, so later writes into that array show
                        // through this item; null is accepted.
                        _errorContexts = errorContexts;
                }


                public ValidationContext[] getErrorContexts()
                {
                        return _errorContexts;
                }


                public void setErrorCode(final int errorCode)
                {
                        _errorCode = errorCode;
                        // Marking the code as present is what lets getErrorCode return it instead
                        // of throwing.
                        _errorCodeNull = false;
                }


                public int getErrorCode()
                {
                        // An unset code has no int to return, so the getter throws, naming the
                        // errorCode attribute, rather than handing back a misleading 0 or a stale
                        // value.
                        if (_errorCodeNull)
                        {
                                throw new UndefinedPrimitiveFieldException(Attributes.errorCode.toString());
                        }
                        return _errorCode;
                }


                public void setErrorCodeNull()
                {
                        // Only the flag changes, and _errorCode keeps its previous number.
                        // deepCopyAttributes still carries that number over, while delta treats
                        // the code as null.
                        _errorCodeNull = true;
                }


                public boolean isErrorCodeNull()
                {
                        return _errorCodeNull;
                }


                public void setClassification(final ValidationClassification classification)
                {
                        _classification = classification;
                }


                public ValidationClassification getClassification()
                {
                        return _classification;
                }


                public void setErrorMessageArgs(final String[] errorMessageArgs)
                {
                        // Stores the caller's array itself, so changes to its elements afterwards
                        // are visible through this item.
                        _errorMessageArgs = errorMessageArgs;
                }


                public String[] getErrorMessageArgs()
                {
                        return _errorMessageArgs;
                }


        // --------------------------------------------------------------------
        // EqualsHashCode
        // --------------------------------------------------------------------

                public int hashCode()
                {
                        // A constant keeps hashCode consistent with equals, which compares field
                        // content through the engines: any two equal items share the value 0.
                        int code = 0;
                        return code;
                }


                public final boolean equals(Object o)
                {
                        // Any ComplexModelObject is handed to deepEquals with a new IEM equals
                        // context. deepEquals still answers false unless the other object is this
                        // one or a ValidationReportItem with matching attributes. Null and
                        // non-model objects fail the instanceof test and give false.
                        if (o instanceof ComplexModelObject)
                        {
                                return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
                        }

                        return false;
                }

        // --------------------------------------------------------------------
        // Validate
        // --------------------------------------------------------------------

                private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });


                public final ClassTypeValidationError validate(final String role)
                {
                        // Uses CURRENT_VERSION, built from the components 24, 0, 0, as the target
                        // version when the caller gives none.
                        return validate(role, CURRENT_VERSION);
                }


                public final ClassTypeValidationError validate(final String role, final NMVersion version)
                {
                        // Builds a new IEM validate context from the DEFAULT validation context of
                        // the iem validation package and the given role, then validates against
                        // the given version.
                        return validate(new ValidateContext(ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
                }


                public ClassTypeValidationError validate(final ValidateContext context)
                {
                        // A caller-supplied context keeps its visited records, so validating
                        // several objects with one context reuses results for objects already
                        // seen.
                        return validate(context, CURRENT_VERSION);
                }

        // --------------------------------------------------------------------
        // Delta
        // --------------------------------------------------------------------

                public final ClassTypeDelta delta(final ModelObject o)
                {
                        // Builds a DeltaContext for the IEM model type on each call and passes it
                        // to the two-argument delta.
                        return delta(o, new DeltaContext(ExchangeModelType.IEM));
                }

        // --------------------------------------------------------------------
        // Other
        // --------------------------------------------------------------------

                public ValidationReportItem copy()
                {
                        // Deep copy through a new IEM copy context. Each attribute engine decides
                        // how its value is duplicated.
                        return deepCopy(new CopyContext(ExchangeModelType.IEM));
                }


        // --------------------------------------------------------------------
        // Engine support
        // --------------------------------------------------------------------

                public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
                {
                        // Reference equality short-circuits the attribute checks when o is this
                        // same item.
                        boolean equals = this == o;
                        if (!equals && o instanceof ValidationReportItem)
                        {
                                ValidationReportItem that = (ValidationReportItem) o;
                                // The && chain stops at the first attribute that differs, in the
                                // order message, contexts, code, classification, args. The code
                                // engine receives both values and both null flags, so it can tell
                                // an unset code from a set one.
                                equals = Engine.instance._errorMessage.deepEquals(_errorMessage, that._errorMessage, context)
                                        && Engine.instance._errorContexts.deepEquals(_errorContexts, that._errorContexts, context)
                                        && Engine.instance._errorCode.deepEquals(_errorCode, _errorCodeNull, that._errorCode, that._errorCodeNull, context)
                                        && Engine.instance._classification.deepEquals(_classification, that._classification, context)
                                        && Engine.instance._errorMessageArgs.deepEquals(_errorMessageArgs, that._errorMessageArgs, context);
                        }
                        return equals;
                }


                public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
                {
                        ClassTypeValidationError error = null;
                        // Objects already visited reuse their earlier result, so cyclic graphs terminate
                        if (context.wasVisited(this))
                        {
                                // The context stores details untyped, so the earlier result is
                                // cast back before it is returned.
                                error = (ClassTypeValidationError) context.getVisitedDetails(this);
                        }
                        else
                        {
                                // Marking the item visited before validateClass runs means any
                                // reference back to it met during validateClass takes the visited
                                // branch instead of recursing again.
                                context.setVisited(this);
                                error = validateClass(context, version);
                                // The result is stored whether or not it is null, so every later
                                // visit in this context returns the same answer.
                                context.setVisitedDetails(this, error);
                        }
                        return error;
                }


                protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
                {
                        ClassTypeValidationError error = null;
                        // isSupportedBy returns true in this class, so this branch only fires if a
                        // subclass overrides it. The version is then recorded formatted with three
                        // components.
                        if (!isSupportedBy(version))
                        {
                                error = new ClassTypeValidationError();
                                error.setUnsupportedVersion(version.format(3));
                        }
                        // Attribute checks run even after an unsupported-version error, so both
                        // kinds of error reach the combined result.
                        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
                        // This class has no element-level or grouped errors, so null is passed for
                        // both to ClassTypeEngine.add.
                        String[] emElementErrorsStr = null;
                        Map<String, List<ValidationError>> validationErrorsStr = null;
                        // ClassTypeEngine.add merges the class-level error and the attribute
                        // errors under this type id into the returned error.
                        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
                }


                private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
                {
                        // The list starts null, and each AttributeEngine.add call receives the
                        // running list plus one attribute's result; its return value replaces the
                        // list for the next step.
                        List<AttributeValidationError> errors = null;
                        errors = AttributeEngine.add(errors, Engine.instance._errorMessage.validate(_errorMessage, context, version));
                        errors = AttributeEngine.add(errors, Engine.instance._errorContexts.validate(_errorContexts, context, version));
                        // The code is validated together with its null flag, so the engine can
                        // tell a missing code from a real value.
                        errors = AttributeEngine.add(errors, Engine.instance._errorCode.validate(_errorCode, _errorCodeNull, context, version));
                        errors = AttributeEngine.add(errors, Engine.instance._classification.validate(_classification, context, version));
                        errors = AttributeEngine.add(errors, Engine.instance._errorMessageArgs.validate(_errorMessageArgs, context, version));
                        return errors;
                }


                public ValidationReportItem deepCopy(final CopyContext context)
                {
                        // A plain new instance is filled by deepCopyAttributes, which writes every
                        // field of the copy.
                        ValidationReportItem copy = new ValidationReportItem();
                        deepCopyAttributes(copy, context);
                        return copy;
                }


                protected void deepCopyAttributes(final ValidationReportItem copy, final CopyContext context)
                {
                        copy._errorMessage = (String) Engine.instance._errorMessage.deepCopy(_errorMessage, context);
                        copy._errorContexts = (ValidationContext[]) Engine.instance._errorContexts.deepCopy(_errorContexts, context);
                        // The int and its flag are copied as raw values, so a cleared code keeps
                        // its stale number and stays unset in the copy.
                        copy._errorCode = _errorCode;
                        copy._errorCodeNull = _errorCodeNull;
                        copy._classification = (ValidationClassification) Engine.instance._classification.deepCopy(_classification, context);
                        copy._errorMessageArgs = (String[]) Engine.instance._errorMessageArgs.deepCopy(_errorMessageArgs, context);
                }


                public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
                {
                        ClassTypeDelta delta = null;
                        // Visits are keyed on the pair of both objects, so comparing this item
                        // with o is tracked apart from comparisons with other objects.
                        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
                        if (context.wasVisited(identityPair))
                        {
                                delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
                        }
                        else
                        {
                                // Marking the pair before comparing attributes means a path back
                                // to the same pair during deltaAttributes takes the visited
                                // branch.
                                context.setVisited(identityPair);
                                if (o == null)
                                {
                                        // A null other side gives a null delta: left FALSE for
                                        // this non-null item and right TRUE for the null one.
                                        delta = new ClassTypeDelta();
                                        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                                        nullDelta.setLeft(Boolean.FALSE);
                                        nullDelta.setRight(Boolean.TRUE);
                                        delta.setNullDelta(nullDelta);
                                }
                                else if (!typeId().equals(o.typeId()))
                                {
                                        // Different type ids give only a type-id delta, from this
                                        // TYPE_ID on the left to o's id on the right; attributes
                                        // are not compared.
                                        delta = new ClassTypeDelta();
                                        StringTypeDelta typeIdDelta = new StringTypeDelta();
                                        typeIdDelta.setLeft(typeId());
                                        typeIdDelta.setRight(o.typeId());
                                        delta.setTypeIdDelta(typeIdDelta);
                                }
                                else
                                {
                                        // Equal type ids, so o is cast to this class and compared
                                        // field by field.
                                        List<AttributeDelta> attributeDeltaList = deltaAttributes((ValidationReportItem) o, context);
                                        // When deltaAttributes yields null, no ClassTypeDelta is
                                        // built and null is returned for this pair.
                                        if (attributeDeltaList != null)
                                        {
                                                delta = new ClassTypeDelta();
                                                delta.setTypeId(typeId());
                                                AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                                                attributeDeltaList.toArray(attributeDeltas);
                                                delta.setAttributeDeltas(attributeDeltas);
                                        }
                                }
                                // Only non-null deltas are stored as visited details for the pair.
                                if (delta != null)
                                {
                                        context.setVisitedDetails(identityPair, delta);
                                }
                        }
                        return delta;
                }


                protected List<AttributeDelta> deltaAttributes(final ValidationReportItem that, final DeltaContext context)
                {
                        List<AttributeDelta> deltas = null;
                        // The policy is looked up by TYPE_ID, so it is the one registered for this
                        // class.
                        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
                        // Without a policy all attributes are compared, otherwise only those the policy names
                        if (classPolicy == null)
                        {
                                deltas = AttributeEngine.add(deltas, Engine.instance._errorMessage.delta(_errorMessage, that._errorMessage, context));
                                deltas = AttributeEngine.add(deltas, Engine.instance._errorContexts.delta(_errorContexts, that._errorContexts, context));
                                // The code is boxed, or becomes null when its flag is set, so an
                                // unset code compares as absent whatever number _errorCode still
                                // holds. For example, flag set here and code 7 on the other side
                                // gives a delta from null to 7.
                                deltas = AttributeEngine.add(deltas, Engine.instance._errorCode.delta(_errorCodeNull ? null : Integer.valueOf(_errorCode), that._errorCodeNull ? null : Integer.valueOf(that._errorCode), context));
                                deltas = AttributeEngine.add(deltas, Engine.instance._classification.delta(_classification, that._classification, context));
                                deltas = AttributeEngine.add(deltas, Engine.instance._errorMessageArgs.delta(_errorMessageArgs, that._errorMessageArgs, context));
                        }
                        else
                        {
                                // An attribute the policy leaves out produces no delta, even when
                                // its values differ.
                                if (classPolicy.containsAttribute(Attributes.errorMessage))
                                {
                                        // Each included attribute is compared with the algorithm
                                        // the policy names for it.
                                        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errorMessage);
                                        deltas = AttributeEngine.add(deltas, Engine.instance._errorMessage.delta(_errorMessage, that._errorMessage, algorithm, context));
                                }
                                if (classPolicy.containsAttribute(Attributes.errorContexts))
                                {
                                        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errorContexts);
                                        deltas = AttributeEngine.add(deltas, Engine.instance._errorContexts.delta(_errorContexts, that._errorContexts, algorithm, context));
                                }
                                if (classPolicy.containsAttribute(Attributes.errorCode))
                                {
                                        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errorCode);
                                        // Boxes the code, or passes null when its flag is set, as
                                        // in the no-policy branch.
                                        deltas = AttributeEngine.add(deltas, Engine.instance._errorCode.delta(_errorCodeNull ? null : Integer.valueOf(_errorCode), that._errorCodeNull ? null : Integer.valueOf(that._errorCode), algorithm, context));
                                }
                                if (classPolicy.containsAttribute(Attributes.classification))
                                {
                                        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.classification);
                                        deltas = AttributeEngine.add(deltas, Engine.instance._classification.delta(_classification, that._classification, algorithm, context));
                                }
                                if (classPolicy.containsAttribute(Attributes.errorMessageArgs))
                                {
                                        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errorMessageArgs);
                                        deltas = AttributeEngine.add(deltas, Engine.instance._errorMessageArgs.delta(_errorMessageArgs, that._errorMessageArgs, algorithm, context));
                                }
                        }
                        return deltas;
                }


        // --------------------------------------------------------------------
        // Nested classes
        // --------------------------------------------------------------------

                /**
                 * The attributes in this class.
                 */
                public enum Attributes implements Versioned
                {
                        /**
                         * The constants follow the same order in which the attribute methods above
                         * handle the fields.
                         */
                        errorMessage,
                        errorContexts,
                        errorCode,
                        classification,
                        errorMessageArgs;


                        public boolean isSupportedBy(final NMVersion version)
                        {
                                // Every attribute is supported in every version.
                                return true;
                        }
                }

                public boolean isSupportedBy(final NMVersion version)
                {
                        // Items of this class are supported in every version, so validateClass
                        // adds no unsupported-version error for them.
                        return true;
                }


                public static class Engine extends ClassEngine
                {
                        /**
                         * Single shared engine, created for a class that is neither abstract nor
                         * final. The instance methods above reach the attribute engines only
                         * through it.
                         */
                        public static final Engine instance = new Engine(ValidationReportItem.class, false, false);

                        /**
                         * Assigned in initialise. Each one drives one attribute's equality,
                         * validation, copy and delta.
                         */
                        public AttributeEngine<Attributes> _errorMessage;
                        public AttributeEngine<Attributes> _errorContexts;
                        public AttributeEngine<Attributes> _errorCode;
                        public AttributeEngine<Attributes> _classification;
                        public AttributeEngine<Attributes> _errorMessageArgs;

                        
                                protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
                                {
                                        // Passes the model class and its abstract and final flags
                                        // to ClassEngine.
                                        super(type, isAbstract, isFinal);
                                }

                                protected void initialise()
                                {
                                        // The superclass setup runs first, before the attribute
                                        // engines are built.
                                        super.initialise();

                                        Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
                                        TypeEngine defaultEngine;
                                        Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
                                        Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;

                                        // One set of affecting contexts is shared by all attributes
                                        affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
                                        // errorMessage is handled by a string engine for the IEM
                                        // model type.
                                        defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
                                        // Each attribute gets its own new, empty maps, so no
                                        // attribute has a context-specific engine or optionality
                                        // registered here.
                                        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                                        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                                        _errorMessage = new AttributeEngine(Attributes.errorMessage, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                                        // errorContexts uses an array engine whose elements go
                                        // through a class engine over
                                        // ValidationContext.Engine.instance. Each element is
                                        // therefore compared, copied and validated as a model
                                        // object.
                                        defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(ValidationContext.Engine.instance));
                                        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                                        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                                        _errorContexts = new AttributeEngine(Attributes.errorContexts, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                                        // errorCode uses an int engine; the item passes its null
                                        // flag alongside the value wherever the code is validated
                                        // or compared.
                                        defaultEngine = new IntTypeEngine(null, null, false, false);
                                        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                                        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                                        _errorCode = new AttributeEngine(Attributes.errorCode, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                                        // classification uses an enum engine over
                                        // ValidationClassification.Engine.instance.
                                        defaultEngine = new EnumTypeEngine(ValidationClassification.Engine.instance);
                                        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                                        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                                        _classification = new AttributeEngine(Attributes.classification, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

                                        // errorMessageArgs uses an array engine with an IEM string
                                        // engine for each element.
                                        defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
                                        contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
                                        contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
                                        _errorMessageArgs = new AttributeEngine(Attributes.errorMessageArgs, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
                                }

                        
                                /**
                                 * Engine factory for empty items: a new item has every reference
                                 * field null and its code marked unset.
                                 */
                                public ValidationReportItem create()
                                {
                                        return new ValidationReportItem();
                                }
                }


}
