/*
 * Models a profile point described by geographic point info and a yes/no visibility status,
 * extending ProfilePointInfo. Deep equality, copying, validation and delta each run the superclass
 * step first and then handle the two attributes through the AttributeEngine fields of the static
 * Engine singleton. Those fields are set only in Engine.initialise, so they must be populated
 * before any of these methods runs. Validation and delta mark each object, or object pair, as
 * visited in the passed context before recursing, so a shared or cyclic reference is processed
 * once and later visits read back what was stored.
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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProfilePointGeoInfo extends ProfilePointInfo
{
    private static final long serialVersionUID = 1;
    /**
     * Equals the name of a ProfilePointInfo.Discriminator constant, which is what lets
     * ProfilePointInfo.discriminator resolve instances of this class.
     */
    public static final String TYPE_ID = "_atfcm_ProfilePointGeoInfo";

    public String typeId() { return TYPE_ID; }

    private StatusYesNo _visibilityStatus;
    private GeoPointInfo _info;

    /**
     * Attribute keys used when the engines are built and when a ClassDeltaPolicy is consulted in
     * deltaAttributes; every key reports support for every NMVersion.
     */
    public enum Attributes implements Versioned
    {
        visibilityStatus,
        info;

        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    public Object deltaId() { return this; }

    /**
     * Answers TYPE_ID for this class and for its direct superclass. For example,
     * ProfilePointInfo.discriminator passes ProfilePointInfo.class, gets
     * "_atfcm_ProfilePointGeoInfo" and maps it with valueOf. Any other invoker goes to the
     * superclass, which calls the overridden typeId() and so also yields TYPE_ID.
     */
    public String typeId(Class<?> invokerClass)
    {
        return invokerClass == ProfilePointGeoInfo.class ||
               invokerClass == ProfilePointGeoInfo.class.getSuperclass() ?
                    TYPE_ID : super.typeId(invokerClass);
    }

    public void setVisibilityStatus(StatusYesNo value) { _visibilityStatus = value; }

    public StatusYesNo getVisibilityStatus() { return _visibilityStatus; }

    public void setInfo(GeoPointInfo value) { _info = value; }

    public GeoPointInfo getInfo() { return _info; }

    /**
     * Neither attribute feeds the hash, so equal objects under deepEquals-based equals always
     * share a hash code whatever their attribute values.
     */
    public int hashCode()
    {
        int code = super.hashCode();
        return code;
    }

    /**
     * A fresh IEM CopyContext per call keeps one copy's visited state out of the next.
     */
    public ProfilePointGeoInfo copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        // The superclass check accepts any ProfilePointInfo, so the instanceof test is what
        // narrows to this type before the cast. A null o fails it and yields false.
        if (!equals && super.deepEquals(o, context) && o instanceof ProfilePointGeoInfo)
        {
            ProfilePointGeoInfo that = (ProfilePointGeoInfo) o;
            equals = Engine.instance._visibilityStatus.deepEquals(_visibilityStatus, that._visibilityStatus, context) &&
                     Engine.instance._info.deepEquals(_info, that._info, context);
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion)
    {
        ClassTypeValidationError error = null;

        // A revisit returns whatever was recorded for this object instead of validating it again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validateClass so that recursion reaching this object again
            // through _info stops at the check above instead of looping.
            context.setVisited(this);

            error = validateClass(context, nmVersion);

            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion)
    {
        // The superclass contributes only the unsupported-version error; its own attribute step is
        // a private static method, so the attributes here are validated once.
        ClassTypeValidationError error = super.validateClass(context, nmVersion);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);

        String[] emElementErrorsStr = null;

        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion)
    {
        // Each attribute engine validates its value and AttributeEngine.add folds the result into
        // the list, which may stay null when there is nothing to report.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._visibilityStatus.validate(_visibilityStatus, context, nmVersion));
        errors = AttributeEngine.add(errors, Engine.instance._info.validate(_info, context, nmVersion));
        return errors;
    }

    public ProfilePointGeoInfo deepCopy(CopyContext context)
    {
        // A blank instance is filled by deepCopyAttributes, passing the same context down so
        // nested objects are copied through it.
        ProfilePointGeoInfo copy = new ProfilePointGeoInfo();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(ProfilePointGeoInfo copy, CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        // The engines return Object, so each copy is cast back to the field type.
        copy._visibilityStatus = (StatusYesNo) Engine.instance._visibilityStatus.deepCopy(_visibilityStatus, context);
        copy._info = (GeoPointInfo) Engine.instance._info.deepCopy(_info, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The key is the ordered pair of this and o, so comparing a with b is tracked separately
        // from b with a.
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked before comparing attributes so a cycle back to this pair stops at the visited
            // check.
            context.setVisited(identityPair);

            if (o == null)
            {
                // Left false and right true record that this side is present and the other is
                // null.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // Differing type ids are reported as left and right ids only; attributes are not
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The type ids match, so o is handled as a ProfilePointGeoInfo.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ProfilePointGeoInfo) o, context);

                // A null list means no attribute differed, so delta stays null and a null return
                // signals no difference.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are recorded for the pair.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(ProfilePointGeoInfo that, DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // With no policy for TYPE_ID both attributes are compared with their default algorithm.
        // With a policy, only the attributes it lists are compared, each with the algorithm it
        // names; for example a policy listing only info leaves visibilityStatus changes out of the
        // result.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._visibilityStatus.delta(_visibilityStatus, that._visibilityStatus, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._info.delta(_info, that._info, context));

        }
        else
        {
            if (classPolicy.containsAttribute(Attributes.visibilityStatus))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.visibilityStatus);
                deltas = AttributeEngine.add(deltas, Engine.instance._visibilityStatus.delta(_visibilityStatus, that._visibilityStatus, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.info))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.info);
                deltas = AttributeEngine.add(deltas, Engine.instance._info.delta(_info, that._info, algorithm, context));
            }
        }

        return deltas;
    }

    public boolean isSupportedBy(NMVersion nmVersion) { return true; }

    /**
     * Singleton metadata for this concrete, non-final class; its attribute engines are what the
     * instance methods above call through Engine.instance.
     */
    public static class Engine extends ProfilePointInfo.Engine
    {
        public static final Engine instance = new Engine(ProfilePointGeoInfo.class, false, false);

        public AttributeEngine<Attributes> _visibilityStatus;
        public AttributeEngine<Attributes> _info;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super(type, isAbstract, isFinal); }

        /**
         * The superclass is initialised first, then one AttributeEngine per attribute is built.
         * Both share the affectingContexts set, and neither has per-context engine or optionality
         * overrides.
         */
        protected void initialise()
        {
            super.initialise();

            Set<ValidationContext> affectingContexts = new HashSet();
            TypeEngine defaultEngine;
            Map<ValidationContext, TypeEngine> contextualEngines;
            Map<ValidationContext, AttributePresence> contextualOptionality;

            // visibilityStatus
            defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
            // New maps for each attribute keep the two attributes' contextual settings apart.
            contextualEngines = new HashMap();
            contextualOptionality = new HashMap();

            // Wraps the StatusYesNo enum engine, so the status is handled as an enum value.
            _visibilityStatus = new AttributeEngine(Attributes.visibilityStatus,
                                                    false,
                                                    defaultEngine,
                                                    contextualEngines,
                                                    contextualOptionality,
                                                    affectingContexts);
            // info
            defaultEngine = new ClassTypeEngine(GeoPointInfo.Engine.instance);
            contextualEngines = new HashMap();
            contextualOptionality = new HashMap();

            // Wraps GeoPointInfo's class engine, so info is validated, copied and compared as a
            // nested class object with its own visit tracking.
            _info = new AttributeEngine(Attributes.info,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
        }

        /**
         * Returns a blank instance with both attributes null.
         */
        public ProfilePointGeoInfo create() { return new ProfilePointGeoInfo(); }
    }
}
