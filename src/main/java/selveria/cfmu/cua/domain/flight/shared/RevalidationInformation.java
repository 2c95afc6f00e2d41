/*
 * Holds a revalidation outcome (a status, an array of error strings and a proposed route) and
 * connects it to the exchange-model framework for equality, validation, copying and delta
 * computation. Each of those operations delegates attribute by attribute to the AttributeEngine
 * fields of the nested Engine singleton, so they rely on Engine.initialise having created those
 * engines. The shorter overloads build an IEM context, or fall back to CURRENT_VERSION, and then
 * reach the context-taking versions that do the work. Validation and delta record each visited
 * object, or object pair, in the context they are given, so a repeated visit returns the stored
 * result instead of walking the attributes again.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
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

@SuppressWarnings("FinalStaticFinalField")
public final class RevalidationInformation implements ModelClass
{
   private static final long serialVersionUID = 1L;
   /**
    * delta compares this id with the other object's typeId to detect a different class, and
    * deltaAttributes looks up the class delta policy under it.
    */
   public static final String TYPE_ID = "_flight_shared_RevalidationInformation";
   private RevalidationStatus _revalidationStatus;
   private String[] _revalidationErrors;
   private String _proposedRoute;

   @Override
   public String typeId()
   {
      return TYPE_ID;
   }

   @Override
   public Object deltaId()
   {
      // The instance itself is its delta identity, so two equal but distinct objects have
      // different delta ids.
      return this;
   }

   @Override
   public String typeId(@SuppressWarnings("UnusedParameters") final Class<?> invokerClass)
   {
      // The invoker class is ignored, so every caller gets the same id.
      return typeId();
   }

   public void setRevalidationStatus(final RevalidationStatus revalidationStatus)
   {
      _revalidationStatus = revalidationStatus;
   }

   public RevalidationStatus getRevalidationStatus()
   {
      return _revalidationStatus;
   }

   public void setRevalidationErrors(final String[] revalidationErrors)
   {
      // The array reference is stored as given, and the getter returns that same reference, so
      // later changes to the caller's array show through this object.
      _revalidationErrors = revalidationErrors;
   }

   public String[] getRevalidationErrors()
   {
      return _revalidationErrors;
   }

   public void setProposedRoute(final String proposedRoute)
   {
      _proposedRoute = proposedRoute;
   }

   public String getProposedRoute()
   {
      return _proposedRoute;
   }

   /**
    * The constants name the three attributes; they key the AttributeEngine instances and the
    * lookups in a ClassDeltaPolicy.
    */
   public enum Attributes implements Versioned
   {
      revalidationStatus, revalidationErrors, proposedRoute;

      @Override
      public boolean isSupportedBy(@SuppressWarnings("UnusedParameters") final NMVersion version)
      {
         // if there exists conditions based on version support or un-support, then implement them accordingly
         return true;
      }
   }

   /**
    * Every version is supported, and the class is final, so the unsupported-version branch in
    * validateClass is not reached.
    */
   @Override
   public boolean isSupportedBy(@SuppressWarnings("UnusedParameters") final NMVersion version)
   {
      // if there exists conditions based on version support or un-support, then implement them accordingly
      return true;
   }

   @Override
   public int hashCode()
   {
      // A constant hash stays consistent with the value-based equals whatever the attribute values
      // are, but hashing never tells instances apart.
      int code = 0;
      return code;
   }

   @Override
   public final boolean equals(final Object o)
   {
      // Any ComplexModelObject is passed on; deepEquals returns false unless it is the same
      // reference or a RevalidationInformation.
      if (o instanceof ComplexModelObject)
      {
         return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
      }
      return false;
   }

   /**
    * This is the version used by the validate overloads that take no version.
    */
   private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

   @Override
   public final ClassTypeValidationError validate(final String role)
   {
      return validate(role, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeValidationError validate(final String role, final NMVersion version)
   {
      // The role is wrapped with ValidationContext.DEFAULT in a fresh IEM context, so no visited
      // state carries over from earlier calls.
      return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context)
   {
      return validate(context, CURRENT_VERSION);
   }

   @Override
   public final ClassTypeDelta delta(final ModelObject o)
   {
      return delta(o, new DeltaContext(ExchangeModelType.IEM));
   }

   @Override
   public RevalidationInformation copy()
   {
      return deepCopy(new CopyContext(ExchangeModelType.IEM));
   }

   public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
   {
      // The same reference is equal at once; otherwise the three attributes are compared in order,
      // and && stops at the first mismatch.
      boolean equals = (this == o);
      if (!equals && (o instanceof RevalidationInformation))
      {
         final RevalidationInformation that = (RevalidationInformation)o;
         equals = (Engine.instance._revalidationStatus.deepEquals(_revalidationStatus, that._revalidationStatus, context))
               && (Engine.instance._revalidationErrors.deepEquals(_revalidationErrors, that._revalidationErrors, context))
               && (Engine.instance._proposedRoute.deepEquals(_proposedRoute, that._proposedRoute, context));
      }
      return equals;
   }

   @Override
   public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
   {
      ClassTypeValidationError error = null;
      // A cached result, null included, is returned for an object already seen in this context,
      // which keeps cyclic or shared object graphs from being validated twice.
      if (context.wasVisited(this))
      {
         error = (ClassTypeValidationError)context.getVisitedDetails(this);
      }
      else
      {
         // Marking the object visited before validateClass runs means a re-entrant visit during
         // validation takes the cached branch.
         context.setVisited(this);
         error = validateClass(context, version);
         context.setVisitedDetails(this, error);
      }
      return error;
   }

   @SuppressWarnings("UnnecessaryLocalVariable")
   protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
   {
      ClassTypeValidationError error = null;
      if (!isSupportedBy(version))
      {
         error = new ClassTypeValidationError();
         // The version, formatted by the framework, is recorded as unsupported, while the
         // attributes are still validated below.
         error.setUnsupportedVersion(version.format(3));
      }

      final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

      // This class has no element-level or keyed errors of its own, so both collections are passed
      // as null to the combining call.
      final String[] emElementErrorsStr = null;
      final Map<String, List<ValidationError>> validationErrorsStr = null;
      return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
   }

   private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
   {
      // The list starts as null; AttributeEngine.add takes and returns it, so each attribute's
      // result is folded in, in declaration order.
      List<AttributeValidationError> errors = null;
      errors = AttributeEngine.add(errors, Engine.instance._revalidationStatus.validate(_revalidationStatus, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._revalidationErrors.validate(_revalidationErrors, context, version));
      errors = AttributeEngine.add(errors, Engine.instance._proposedRoute.validate(_proposedRoute, context, version));
      return errors;
   }


   @Override
   public RevalidationInformation deepCopy(final CopyContext context)
   {
      // The copy starts empty and is filled from the same CopyContext, so the attribute engines
      // share one context for the whole copy.
      final RevalidationInformation copy = new RevalidationInformation();
      deepCopyAttributes(copy, context);
      return copy;
   }

   @SuppressWarnings("UnnecessaryLocalVariable")
   protected void deepCopyAttributes(final RevalidationInformation copy, final CopyContext context)
   {
      // The casts match the value types that Engine.initialise assigns to each attribute engine.
      copy._revalidationStatus = (RevalidationStatus)Engine.instance._revalidationStatus.deepCopy(_revalidationStatus, context);
      copy._revalidationErrors = (String[])Engine.instance._revalidationErrors.deepCopy(_revalidationErrors, context);
      copy._proposedRoute = (String)Engine.instance._proposedRoute.deepCopy(_proposedRoute, context);
   }

   @Override
   public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
   {
      ClassTypeDelta delta = null;
      // The pair of this object and the other keys the visited record, so the same comparison is
      // computed once per context.
      final IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
      if (context.wasVisited(identityPair))
      {
         delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
      }
      else
      {
         context.setVisited(identityPair);

         if (o == null)
         {
            // A null other side gives only a null delta, with left false and right true.
            delta = new ClassTypeDelta();
            final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
            nullDelta.setLeft(Boolean.FALSE);
            nullDelta.setRight(Boolean.TRUE);
            delta.setNullDelta(nullDelta);
         }
         else if (!typeId().equals(o.typeId()))
         {
            // A different type id gives only a type-id delta; attributes are not compared.
            delta = new ClassTypeDelta();
            final StringTypeDelta typeIdDelta = new StringTypeDelta();
            typeIdDelta.setLeft(typeId());
            typeIdDelta.setRight(o.typeId());
            delta.setTypeIdDelta(typeIdDelta);
         }
         else
         {
            // Reaching here means the type ids match, which the cast relies on.
            final List<AttributeDelta> attributeDeltaList = deltaAttributes(((RevalidationInformation)o), context);
            // A null list means no attribute delta was produced, so delta stays null.
            if (attributeDeltaList != null)
            {
               delta = new ClassTypeDelta();
               delta.setTypeId(typeId());
               final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
               attributeDeltaList.toArray(attributeDeltas);
               delta.setAttributeDeltas(attributeDeltas);
            }
         }
         // Only non-null deltas are stored as details, although the pair was marked visited above
         // in every case.
         if (delta != null)
         {
            context.setVisitedDetails(identityPair, delta);
         }
      }
      return delta;
   }

   protected List<AttributeDelta> deltaAttributes(final RevalidationInformation that, final DeltaContext context)
   {
      List<AttributeDelta> deltas = null;
      // Without a policy for this type id, all three attributes are compared with the engines'
      // default algorithm; with one, only the attributes it lists are compared, each with the
      // algorithm it names.
      final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
      TypeDeltaAlgorithm algorithm = null;
      if (classPolicy == null)
      {
         deltas = AttributeEngine.add(deltas, Engine.instance._revalidationStatus.delta(_revalidationStatus, that._revalidationStatus, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._revalidationErrors.delta(_revalidationErrors, that._revalidationErrors, context));
         deltas = AttributeEngine.add(deltas, Engine.instance._proposedRoute.delta(_proposedRoute, that._proposedRoute, context));
      }
      else
      {
         if (classPolicy.containsAttribute(Attributes.revalidationStatus))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.revalidationStatus);
            deltas = AttributeEngine.add(deltas, Engine.instance._revalidationStatus.delta(_revalidationStatus, that._revalidationStatus, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.revalidationErrors))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.revalidationErrors);
            deltas = AttributeEngine.add(deltas, Engine.instance._revalidationErrors.delta(_revalidationErrors, that._revalidationErrors, algorithm, context));
         }
         if (classPolicy.containsAttribute(Attributes.proposedRoute))
         {
            algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.proposedRoute);
            deltas = AttributeEngine.add(deltas, Engine.instance._proposedRoute.delta(_proposedRoute, that._proposedRoute, algorithm, context));
         }
      }
      return deltas;
   }

   public static final class Engine extends ClassEngine
   {
      /**
       * The singleton is built at class load and describes a concrete, final class.
       */
      public static final Engine instance = new Engine(RevalidationInformation.class, false /* abstract */, true /* final */);
      public AttributeEngine<Attributes> _revalidationStatus;
      public AttributeEngine<Attributes> _revalidationErrors;
      public AttributeEngine<Attributes> _proposedRoute;

      protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
      {
         super(type, isAbstract, isFinal);
      }

      @Override
      protected void initialise()
      {
         super.initialise();

         // One affectingContexts set is shared by all three attribute engines, and every
         // contextual map is created empty.
         final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();
         // The status goes through an EnumTypeEngine that wraps RevalidationStatus.Engine.
         final TypeEngine defaultEngine = new EnumTypeEngine(RevalidationStatus.Engine.instance);
         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();

         _revalidationStatus = new AttributeEngine<>(Attributes.revalidationStatus,
                                                     false,
                                                     defaultEngine,
                                                     contextualEngines,
                                                     contextualOptionality,
                                                     affectingContexts);

         // Array elements use a StringTypeEngine configured the same way as the one for
         // proposedRoute below.
         final TypeEngine defaultEngine1 = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<>();

         _revalidationErrors = new AttributeEngine<>(Attributes.revalidationErrors,
                                                     true,
                                                     defaultEngine1,
                                                     contextualEngines1,
                                                     contextualOptionality1,
                                                     affectingContexts);

         final TypeEngine defaultEngine2 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
         final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<>();
         final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<>();

         _proposedRoute = new AttributeEngine<>(Attributes.proposedRoute,
                                                true,
                                                defaultEngine2,
                                                contextualEngines2,
                                                contextualOptionality2,
                                                affectingContexts);
      }

      @Override
      public RevalidationInformation create()
      {
         // The new instance has every attribute null.
         return new RevalidationInformation();
      }
   }
}
